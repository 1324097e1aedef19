/*
 * Shows one course and lets the user favourite it, share it, and comment on it. initData builds a
 * custom header, reads the course id from the launching Intent and calls loadData. loadData's
 * success handler fills the header views and caches the purchase state and price per course. Its
 * completion handler then builds three tabs (introduction, chapters, comments) in the ViewPager,
 * and the tab fragments can read the loaded values through the public getters. The heart icon
 * toggles the favourite through courseCollect, and the share icon opens a QR-code dialog. The
 * bottom bar sends a new comment or, when handlerEventMessage has switched on isReply, a reply;
 * outcomes are announced to other screens with EventBus messages.
 */
package com.eb.sixdemon.view.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ScreenUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.CourseDetailBean;
import com.eb.sixdemon.bean.CourseTabBean;
import com.eb.sixdemon.bean.WithDrawBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.network.Url;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.QrCodeUtil;
import com.eb.sixdemon.util.ShareUtil;
import com.eb.sixdemon.view.MainActivity;
import com.eb.sixdemon.view.course.adapter.CourseDetailAdapter;
import com.eb.sixdemon.view.course.fragment.ChapterFragment;
import com.eb.sixdemon.view.course.fragment.CommentFragment;
import com.eb.sixdemon.view.course.fragment.IntroductionFragment;
import com.eb.sixdemon.view.login.LoginActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity {
    /**
     * Filled by CourseDetailActivity$$ViewBinder.bind from the layout set in onCreate; all of
     * these fields are null before binding and after unbind.
     */
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_course_title)
    TextView tvCourseTitle;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_introduction)
    TextView tvIntroduction;
    @Bind(R.id.tv_ply_num)
    TextView tvPlyNum;
    @Bind(R.id.tv_ply_num_tag)
    TextView tvPlyNumTag;
    @Bind(R.id.tv_favorite_num)
    TextView tvFavoriteNum;
    @Bind(R.id.tv_favorite_num_tag)
    TextView tvFavoriteNumTag;
    @Bind(R.id.sl_tab)
    SlidingTabLayout slTab;
    @Bind(R.id.vp_course)
    ViewPager vpCourse;
    /**
     * Text input for comments and replies. Pressing Enter in it clicks tvSend, and a successful
     * send clears it.
     */
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tvSend)
    TextView tvSend;
    /**
     * Comment input bar. It is visible only while the comments tab, page index 2, is selected.
     */
    @Bind(R.id.llComment)
    LinearLayout llComment;

    /**
     * Created on the first completed load and reused afterwards. Later loads refill mTab and
     * mFragment and call notifyDataSetChanged instead of building a new adapter.
     */
    private CourseDetailAdapter fragmentListAdapter;
    /**
     * Parallel to mFragment: entry i holds the title, argument and purchase state for the fragment
     * class at entry i.
     */
    private List<CourseTabBean> mTab;
    private List<Class> mFragment;
    /**
     * Favourite state for this course. loadData sets it from the server, and only a successful
     * courseCollect request flips it. It decides both the value that request sends and which heart
     * icon is shown.
     */
    private boolean isCollection;
    /**
     * Heart icon in the custom header, assigned in setHeader. loadData's success handler updates
     * it, so setHeader has to run before loadData.
     */
    private ImageView ivCollect;
    /**
     * Course id as a String, read from the Intent extra that launch writes.
     */
    private String courseId;
    /**
     * Value sent by courseCollect: "1" when the course is not yet a favourite, "2" when it already
     * is.
     */
    private String collectionNum;
    /**
     * Filled by loadData's success handler and read by its completion step. The brief becomes the
     * introduction tab's argument, and the comment count goes into the comments tab title.
     */
    private String courseBrief;
    private String commentNum;
    public String getCourseId() {
        return courseId;
    }

    /**
     * Course values stored by loadData's success handler. Until that handler runs they hold the
     * field defaults: null, 0, false or 0f.
     */
    String courseImg;
    String courseName;
    String courseSlogan;
    int courseType;
    boolean isBuy;
    float price;
    /**
     * Returns the image path exactly as the server sent it, which may be relative; the share and
     * image code add Url.baseUrl when it does not start with "http".
     */
    public String getConvert() {
        return courseImg;
    }
    public int getCourseType(){
        return courseType;
    }
    public String getCourseTitle() {
        return courseName;
    }
    public String getCourseContent() {
        return courseSlogan;
    }
    public float getPrice(){
        return price;
    }

    /**
     * The int id is written as a String extra under "courseId", the key initData reads back with
     * getStringExtra; for example, 42 is stored as "42".
     */
    public static void launch(Context from, int courseId) {
        from.startActivity(new Intent(from, CourseDetailActivity.class)
                .putExtra("courseId", courseId + ""));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout whose views the bindings and initData look up by id.
        setContentView(R.layout.activity_course_detail);

        AndroidBug.assistActivity(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "课程详情";
    }


    @Override
    protected void initData() {
        //设置虚拟按键的高
        View view_nav_bar2 = findViewById(R.id.view_nav_bar2);
        // When the device reports a navigation bar, the placeholder view is shown and given the
        // virtual bar's height as its own height. Otherwise it is set to GONE, so it takes no
        // space.
        if (ScreenUtil.getNavigationBarHeight(this) > 0) {
            view_nav_bar2.setVisibility(View.VISIBLE);
            int navBarHeight = ScreenUtil.getVirtualBarHeigh(this);
            view_nav_bar2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navBarHeight));
        } else {
            view_nav_bar2.setVisibility(View.GONE);
        }

        // The header comes before loadData because loadData's success handler sets the icon on
        // ivCollect, which setHeader creates.
        setHeader();
        courseId = getIntent().getStringExtra("courseId");
        // Also published in Constant.currentCourseId, shared state that other code can read for
        // the course now on show.
        Constant.currentCourseId = courseId;

        // Both lists must exist before loadData, because its completion step clears and refills
        // them.
        mTab = new ArrayList<>();
        mFragment = new ArrayList<>();
        loadData(courseId);

        // When the Enter key is released, tvSend is clicked in code, so the text goes through the
        // same debounced listener and onViewClicked. Returning false leaves the key event
        // unconsumed.
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                    //处理事件
                    tvSend.performClick();
                }
                return false;
            }
        });
    }

    private void setHeader() {
        // The base back view is hidden, and the custom header supplies its own back button in
        // sv_back.
        hideBackView();
        View view = LayoutInflater.from(this).inflate(R.layout.header_coursedtail, null);
        // The header is 44dp tall and pinned to the bottom of its RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 44));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);
        ll_header.addView(view);

        view.findViewById(R.id.sv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackClick();
            }
        });
        ivCollect = (ImageView) view.findViewById(R.id.iv_collect);
        ivCollect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Reads the courseId field at click time; initData has set it before the header
                // can be clicked.
                courseCollect(courseId);
            }
        });
        view.findViewById(R.id.iv_share).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        // Sharing needs a logged-in user, because the share link carries the user id. Without a
        // token the login screen opens and no dialog is shown.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(this, "登录");
            return;
        }
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_share_register;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                // The register link carries the current user id and the course id. The same link
                // is drawn into ivCode as a QR code and passed to both share buttons.
                String url = "http://course.example/dist/register?toJoin=1&userId=" + UserUtil.getInstanse().getUserId() + "&courseId=" + courseId;

                ImageView img = (ImageView) conentView.findViewById(R.id.ivCode);
                QrCodeUtil.createQRcodeImage(CourseDetailActivity.this, img, url);

                ConstraintLayout clContent = (ConstraintLayout) conentView.findViewById(R.id.clContent);

                conentView.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                final String finalUrl = url;
                conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Saving asks for storage read and write permission. The image is saved
                        // only when the request reports true; a refusal does nothing.
                        RxPermissions rxPermissions = new RxPermissions(CourseDetailActivity.this);
                        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                .subscribe((Boolean aBoolean) -> {
                                    if (aBoolean) {
                                        // Saves the clContent layout as an image. Only onComplete
                                        // closes the dialog and shows a toast; errors and cancels
                                        // leave the dialog open with no message.
                                        ShareUtil.saveImg(CourseDetailActivity.this, clContent, new ShareUtil.onShareCallBack() {
                                            @Override
                                            public void onComplete() {
                                                dialog.dismiss();
                                                showSuccessToast("保存成功");
                                            }

                                            @Override
                                            public void onError(String msg) {

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }
                                });
                    }
                });
                conentView.findViewById(R.id.llWeChat).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Sharing needs the course image from loadData, so the click is ignored
                        // until it arrives. A path starting with "http" is used as is; any other
                        // path gets Url.baseUrl in front, so "/a.png" becomes Url.baseUrl +
                        // "/a.png".
                        if (courseImg == null) {
                            return;
                        }
                        // On success the dialog closes and a toast confirms the share; onError and
                        // onCancel do nothing.
                        ShareUtil.share(finalUrl, courseImg.startsWith("http") ? courseImg : Url.baseUrl + courseImg, courseName, courseSlogan, 2, new ShareUtil.onShareCallBack() {
                            @Override
                            public void onComplete() {
                                dialog.dismiss();
                                showSuccessToast("分享成功");
                            }

                            @Override
                            public void onError(String msg) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
                conentView.findViewById(R.id.llMoments).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (courseImg == null) {
                            return;
                        }
                        // Same as the llWeChat handler, except that the mode argument passed to
                        // ShareUtil.share is 1 instead of 2.
                        ShareUtil.share(finalUrl, courseImg.startsWith("http") ? courseImg : Url.baseUrl + courseImg, courseName, courseSlogan, 1, new ShareUtil.onShareCallBack() {
                            @Override
                            public void onComplete() {
                                dialog.dismiss();
                                showSuccessToast("分享成功");
                            }

                            @Override
                            public void onError(String msg) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 收藏课程
     *
     * @param courseId
     */
    private void courseCollect(String courseId) {
        // Favourites need a logged-in user; without a token the login screen opens and no request
        // is sent.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(this, "登录");
            return;
        }
        // The value sent is the opposite of the current state: "2" when the course is already a
        // favourite, "1" when it is not.
        if (isCollection) {
            collectionNum = "2";
        } else {
            collectionNum = "1";
        }

        if (!TextUtils.isEmpty(collectionNum)) {
            showProgressDialog();
            // The progress dialog is closed in both the success and the error callbacks. RxLife
            // delivers the results on the main thread and ties the subscription to this activity.
            RxHttp.postForm("/app/homePage/course/updateCourseCollection")
                    .addHeader("Authorization", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.updateCourseCollection(collectionNum, courseId, UserUtil.getInstanse().getUserId()))
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            WithDrawBean withDrawBean = gson.fromJson(result, WithDrawBean.class);
                            // Code 0 means success. Only then is isCollection flipped and the icon
                            // swapped, so a rejected request leaves the state and the icon
                            // unchanged. Adding a favourite opens the animated dialog; removing
                            // one shows the server's message as a toast.
                            if (withDrawBean.getCode() == 0) {
                                if (!isCollection) {
                                    showCollectionSuccessDailog();
                                    isCollection = true;
                                    ivCollect.setImageResource(R.drawable.nav_btn_aixin1);
                                } else {
                                    isCollection = false;
                                    ivCollect.setImageResource(R.drawable.nav_btn_aixin);
                                    showSuccessToast(withDrawBean.getMsg());
                                }
                                // Posted only on success, after both adding and removing.
                                EventBus.getDefault().post(new MessageEvent("collect_list"));
                            } else {
                                // A non-zero code shows the server's message as a tip, and
                                // isCollection stays as it was.
                                showTipToast(withDrawBean.getMsg());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            // Network or parse errors only close the progress dialog and show the
                            // error message; the favourite state is untouched.
                            dismissProgressDialog();
                            showErrorToast(error.getErrorMsg());
                        }
                    });
        }
    }

    /**
     * Animated confirmation shown after a favourite is added. Its tvCancel button posts two switch
     * messages, opens MainActivity and closes this screen.
     */
    private void showCollectionSuccessDailog() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_collection_success;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                ImageView iv = (ImageView) conentView.findViewById(R.id.iv);
                // Glide is given the application context, so the GIF request is tied to the
                // application rather than to this activity's lifecycle.
                Glide.with(CourseDetailActivity.this.getApplicationContext())
                        .load(R.drawable.gif_collection_success)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // If the loaded resource is a GifDrawable, its loop count is set
                                // to 1000 before display. Returning false lets Glide still put the
                                // resource into iv.
                                if (resource instanceof GifDrawable) {
                                    GifDrawable gifDrawable = (GifDrawable) resource;
                                    gifDrawable.setLoopCount(1000);
                                }
                                return false;
                            }
                        })
                        .into(iv);

                conentView.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The dialog closes first, then the two switch messages are posted, then
                        // MainActivity is started. finish() removes this detail screen so it is
                        // not returned to.
                        dialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent("switch_my_lisenter"));
                        EventBus.getDefault().post(new MessageEvent("switch_my_collection"));
                        MainActivity.launch(CourseDetailActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    private void loadData(String courseId) {
        // Requests the course list filtered by courseId. Only the first entry is used.
        showProgressDialog();
        RxHttp.get("/app/homePage/course/listCourse")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.homeListCourse("", courseId, "", "", 10, 1))
                .asDataParserList(CourseDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<CourseDetailBean>>() {
                    @Override
                    public void accept(List<CourseDetailBean> list) throws Exception {
                        dismissProgressDialog();
                        hideLoadingLayout();
                        // An empty list leaves every course field as it was, but the completion
                        // step below still builds the tabs from those values.
                        CourseDetailBean courseDetailBean = list.isEmpty() ? null : list.get(0);
                        if (courseDetailBean != null) {
                            isBuy = courseDetailBean.isBuy();
                            //缓存课程的购买状态
                            Constant.courseIsBuy.put(courseDetailBean.getCourseId(), isBuy);
                            courseType = courseDetailBean.getCourseType();
                            courseImg = courseDetailBean.getCourseImg();
                            String coursePalyNum = courseDetailBean.getCoursePalyNum();
                            String courseCollectionNum = courseDetailBean.getCourseCollectionNum();
                            courseName = courseDetailBean.getCourseName();
                            courseSlogan = courseDetailBean.getCourseSlogan();
                            String courseTypeName = courseDetailBean.getCourseClassifyName();
                            String teacherName = courseDetailBean.getTeacherName();

                            //课程细节的简介
                            courseBrief = courseDetailBean.getCourseBrief();
                            //评论数
                            commentNum = courseDetailBean.getCommentNum();

                            // Same URL rule as sharing: a path starting with "http" is used
                            // directly, and any other path is prefixed with Url.baseUrl.
                            ImageUtil.setImage(CourseDetailActivity.this, courseImg.startsWith("http") ? courseImg : Url.baseUrl + courseImg, ivImg);
                            tvCourseTitle.setText(courseName);
                            tvType.setText(courseTypeName);
                            tvAuthor.setText(teacherName);
                            tvIntroduction.setText(courseSlogan);
                            tvPlyNum.setText(coursePalyNum);
                            tvFavoriteNum.setText(courseCollectionNum);
                            // The price is narrowed to float; it is kept in the price field for
                            // getPrice and in Constant.coursePrice.
                            price = (float) courseDetailBean.getCoursePrice();
                            //缓存课程的价格
                            Constant.coursePrice.put(courseDetailBean.getCourseId(), price);
                            // This local shadows the field, so the field is written through
                            // CourseDetailActivity.this, and the heart icon is set to match.
                            boolean isCollection = courseDetailBean.isCollection();
                            if (isCollection) {
                                CourseDetailActivity.this.isCollection = true;
                                ivCollect.setImageResource(R.drawable.nav_btn_aixin1);
                            } else {
                                CourseDetailActivity.this.isCollection = false;
                                ivCollect.setImageResource(R.drawable.nav_btn_aixin);
                            }
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On failure, only the progress and loading views are cleared and the
                        // error is shown. The completion step does not run, so no tabs are built.
                        dismissProgressDialog();
                        hideLoadingLayout();
                        showErrorToast(error.getErrorMsg());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs when the request completes, after the success handler, so the tab
                        // beans get the brief, comment count and purchase state just stored. For
                        // example, a commentNum of "12" gives the title "评论(12)".
                        mTab.clear();
                        mTab.add(new CourseTabBean("简介", courseBrief, isBuy));
                        mTab.add(new CourseTabBean("章节", courseId, isBuy));
                        mTab.add(new CourseTabBean("评论(" + commentNum + ")", courseId, isBuy));

                        mFragment.clear();
                        // Index i picks the fragment class for tab i, which keeps mFragment
                        // aligned with mTab: 0 introduction, 1 chapters, 2 comments.
                        for (int i = 0; i < mTab.size(); i++) {
                            switch (i) {
                                case 0:
                                    mFragment.add(IntroductionFragment.class);
                                    break;
                                case 1:
                                    mFragment.add(ChapterFragment.class);
                                    break;
                                case 2:
                                    mFragment.add(CommentFragment.class);
                                    break;
                            }
                        }

                        // A reload reuses the existing adapter and notifies it, and the adapter is
                        // then set on the ViewPager again.
                        if (fragmentListAdapter == null) {
                            fragmentListAdapter = new CourseDetailAdapter(getSupportFragmentManager(), mFragment, mTab);
                        } else {
                            fragmentListAdapter.notifyDataSetChanged();
                        }
                        vpCourse.setAdapter(fragmentListAdapter);
                        slTab.setViewPager(vpCourse);

                        // Set before setCurrentItem below, so the selection change reaches it.
                        // Page 2 is the comments tab, the only page that shows the comment bar.
                        vpCourse.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                if (position == 2) {
                                    llComment.setVisibility(View.VISIBLE);
                                } else {
                                    llComment.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        // Opens on the chapters tab, index 1.
                        vpCourse.setCurrentItem(1);
                    }
                });
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        // Sending needs a logged-in user. Empty text is ignored without a message.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(this, "登录");
            return;
        }
        if (TextUtils.isEmpty(et.getText().toString())) {
            return;
        }
        //收起键盘
        InputKeywordUtil.hideKeyword(getApplicationContext(), et);
        //发评论
        if (isReply) {
            sendCommentReply();
        } else {
            sendComment();
        }
    }

    private void sendCommentReply() {
        showProgressDialog();
        // One controller is created on first use and shared by both send methods.
        if (courseController == null) {
            courseController = new CourseController();
        }
        // The comment and user ids are turned into strings with "" +, and the reply text is read
        // from et when the call is made.
        courseController.insertReply("" + currentCommondId, et.getText().toString(), "" + currentToUserId, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                // Only a successful reply turns reply mode off. After a failure isReply stays
                // true, so the next send is again a reply to the same comment.
                isReply = false;
                et.setText("");
                et.clearFocus();
                EventBus.getDefault().post(new MessageEvent("refresh_course_comment"));
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void sendComment() {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        // A new comment is tied to courseId. isReply is not changed here, so it stays false.
        courseController.insertComment(courseId, et.getText().toString(), 1, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                //刷新评论列表
                EventBus.getDefault().post(new MessageEvent("refresh_course_comment"));
                dismissProgressDialog();
                et.setText("");
                et.clearFocus();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Reply state set by handlerEventMessage: the comment id and the user being answered. The ids
     * start empty and keep their last values after a reply is sent; only isReply is reset.
     */
    CourseController courseController;
    String currentCommondId = "";
    String currentToUserId = "";
    boolean isReply = false;

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // "show_buy_success" opens the purchase dialog. The keyword message carries the comment id
        // in getText and the target user in getText1; it switches on reply mode, shows the
        // keyboard and focuses et.
        if (messageEvent.getMessage().equals("show_buy_success")) {
            showBuySuccess();
        } else if (messageEvent.getMessage().equals("show_courseDetail_InputKeyword")) {
            currentCommondId = messageEvent.getText();
            currentToUserId = messageEvent.getText1();
            isReply = true;

            InputKeywordUtil.showKeyword(getApplicationContext());
            //获取焦点
            et.requestFocus();
        }
    }

    /**
     * Mirrors the favourite confirmation dialog, but uses the purchase GIF and posts
     * "switch_my_course" instead of "switch_my_collection".
     */
    private void showBuySuccess() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_buy_success;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                ImageView iv = (ImageView) conentView.findViewById(R.id.iv);
                Glide.with(CourseDetailActivity.this.getApplicationContext())
                        .load(R.drawable.gif_buy_success)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                if (resource instanceof GifDrawable) {
                                    GifDrawable gifDrawable = (GifDrawable) resource;
                                    // Same loop setup as the favourite dialog: a GifDrawable gets
                                    // a loop count of 1000, and returning false lets Glide still
                                    // display it.
                                    gifDrawable.setLoopCount(1000);
                                }
                                return false;
                            }
                        })
                        .into(iv);

                conentView.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The dialog closes, the two switch messages are posted, MainActivity is
                        // started and this screen finishes, in that order.
                        dialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent("switch_my_lisenter"));
                        EventBus.getDefault().post(new MessageEvent("switch_my_course"));
                        MainActivity.launch(CourseDetailActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Returns the current favourite state, which loadData sets and only a successful courseCollect
     * request changes.
     */
    public boolean getIsCollection() {
        return isCollection;
    }
}
