/*
 * Shows one chapter of a course for playback, together with that course's comment list. launch
 * packs the chapter list and the current chapter into the intent, and initData reads them back
 * (or, with isIndex set, takes the shared Constant.currentPlayAudioList). It then builds one play
 * address per chapter and places either a video or an audio fragment in the fm container, creating
 * the in-page player only for video. Comments are paged through getData and setData, and are
 * reloaded on pull-to-refresh, load-more, after a comment is sent and after a like changes.
 * EventBus messages keep the chapter fields in step with the fragments, and onDestroy posts the
 * last chapter and position as a play log before releasing the player.
 */
package com.eb.sixdemon.view.course;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chuangyuan.ycj.videolibrary.listener.OnCoverMapImageListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureBrightnessListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureProgressListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.AddressUrlBean;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.ChapterListBean;
import com.eb.sixdemon.bean.CourseChapterDetailBean;
import com.eb.sixdemon.bean.CourseCommentBean;
import com.eb.sixdemon.bean.CourseCommentZanBean;
import com.eb.sixdemon.bean.CourseDetailBean;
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
import com.eb.sixdemon.view.course.fragment.PlayDetailAudioFragment;
import com.eb.sixdemon.view.course.fragment.PlayDetailVideoFragment;
import com.eb.sixdemon.view.login.LoginActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class PlayDetailActivity extends BaseActivity {
    @Bind(R.id.fm)
    FrameLayout fm;
    /**
     * initData creates only one of these two, chosen by isVideo; the other stays null for the life
     * of the screen.
     */
    PlayDetailAudioFragment playDetailAudioFragment;
    PlayDetailVideoFragment playDetailVideoFragment;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tvSend)
    TextView tvSend;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    /**
     * adapter renders list, and each item's view type depends on its index (see initRecyclerView),
     * so the order of list matters; a null entry renders the loading row.
     */
    MultiItemTypeAdapter<CourseCommentBean.DataBean> adapter;
    List<CourseCommentBean.DataBean> list;
    /**
     * 1-based page of comments: onRefresh resets it to 1, onLoadMore increments it, and a failed
     * load steps it back.
     */
    int page = 1;
    int limit = Constant.limit;

    /**
     * Local copy of the server's collection flag for this course. getData's course request sets
     * it, and a successful toggle in courseCollect flips it; it also chooses which value
     * courseCollect sends.
     */
    boolean isCollection;

    CourseController courseController;
    String courseId;
    /**
     * True plays video in rlVideoContent through exoPlayerManager. False hides that area and
     * leaves playback to the audio fragment.
     */
    boolean isVideo = false;
    String title;
    String convert;
    @Bind(R.id.exo_play_context_id)
    VideoPlayerView exoPlayContextId;
    @Bind(R.id.rl_video_content)
    RelativeLayout rlVideoContent;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    String contentAddr;

    /**
     * Defaults for when the extras are absent: sort 1 and an empty chapter name.
     */
    int courseChapterSort = 1;
    String currentCourseChapterName = "";
    int currentCourseChapterId;

    private ImageView ivCollect;
    /**
     * One entry per chapter, in the same order as mData, pairing the content address with the
     * chapter id; the player and onCurrentIndex use one shared index for both lists.
     */
    private List<AddressUrlBean> addressUrl;
    int currentProgress;
    /**
     * Created only in initVideo, so it is null in audio mode; every lifecycle override checks it
     * before use.
     */
    private ExoUserPlayer exoPlayerManager;
    List<ChapterListBean.DataBean> mData;
    /**
     * Player position in milliseconds, sampled in onPause and turned into seconds for the play
     * log.
     */
    long currentPosition = 0;
    int totalChapter;
    /**
     * Start window for the player. Only the non-isIndex branch of initData searches for it, so on
     * the isIndex path, or when no chapter id matches, it stays 0.
     */
    int currentCourseChapterPosition;

    /**
     * Every argument travels as an intent extra. mData is cast to Serializable, so the list passed
     * in must itself be serializable (an ArrayList is) or the cast throws. When isIndex is true,
     * initData ignores mData and the chapter extras and uses Constant.currentPlayAudioList
     * instead.
     */
    public static void launch(Context context, List<ChapterListBean.DataBean> mData, String courseId, String convert, boolean isVideo, String title, String contentAddr, int currentCourseChapterId, String currentCourseChapterName, int courseChapterSort, int currentProgress, boolean isIndex) {
        context.startActivity(new Intent(context, PlayDetailActivity.class)
                .putExtra("mData", (Serializable) mData)
                .putExtra("courseId", courseId)
                .putExtra("convert", convert)
                .putExtra("isVideo", isVideo)
                .putExtra("title", title)
                .putExtra("contentAddr", contentAddr)
                .putExtra("courseChapterSort", courseChapterSort)
                .putExtra("currentCourseChapterId", currentCourseChapterId)
                .putExtra("currentCourseChapterName", currentCourseChapterName)
                .putExtra("currentProgress", currentProgress)
                .putExtra("isIndex", isIndex)
        );
    }

    /**
     * Only inflates and binds the layout; the data setup happens in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_detail);
        AndroidBug.assistActivity(this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        // Keeps the base title bar visible, with empty text, because setHeader adds the custom
        // header into ll_header.
        return false;
    }

    @Override
    protected String setTitleText() {
        return "";
    }

    boolean isIndex;

    @Override
    protected void initData() {
        Log.e("2020-3-23", "PlayDetailActivity initData");
        // Not used here directly; it is forwarded to whichever fragment is created, through the
        // bundle.
        currentProgress = getIntent().getIntExtra("currentProgress", 0);
        mData = (List<ChapterListBean.DataBean>) getIntent().getSerializableExtra("mData");
        if (mData != null) {
            Log.e("PlayDetailActivity", "mData = " + mData.get(0).toString());
        } else {
            Log.e("PlayDetailActivity", "mData = null");
        }
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        isIndex = getIntent().getBooleanExtra("isIndex", false);
        Log.e("PlayDetailActivity", "isVideo = " + isVideo);
        currentCourseChapterId = getIntent().getIntExtra("currentCourseChapterId", 0);
        convert = getIntent().getStringExtra("convert");
        // Published globally so that other code comparing chapter ids against
        // Constant.currentPlayChapterId sees the chapter about to play.
        Constant.currentPlayChapterId = currentCourseChapterId;
        addressUrl = new ArrayList<>();
        addressUrl.clear();
        // isIndex path: reuses the shared list from an earlier launch and takes the title,
        // address, course id, sort and name from the entry whose id matches
        // currentCourseChapterId. If several entries match, the last one wins; if none match,
        // those fields keep their defaults and title stays null.
        if (isIndex) {
            mData = Constant.currentPlayAudioList;
            Constant.isIndexLaunchAudio = true;
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getCourseChapterId() == currentCourseChapterId) {
                    title = mData.get(i).getCourseName();
                    contentAddr = mData.get(i).getContentAddr();
                    courseId = mData.get(i).getCourseId() + "";
                    courseChapterSort = mData.get(i).getCourseChapterSort();
                    currentCourseChapterName = mData.get(i).getCourseChapterName();
                }
                addressUrl.add(new AddressUrlBean(mData.get(i).getContentAddr(), mData.get(i).getCourseChapterId()));
            }
        } else {
            // Course type 1 means video, and on this path it overrides the isVideo extra; the
            // isIndex path keeps the extra's value.
            isVideo = mData.get(0).getCourseType() == 1;
            // The shared list is replaced by this launch's chapters, so a later isIndex launch
            // finds them there.
            Constant.currentPlayAudioList.clear();
            Constant.currentPlayAudioList.addAll(mData);
            title = getIntent().getStringExtra("title");
            contentAddr = getIntent().getStringExtra("contentAddr");
            courseId = getIntent().getStringExtra("courseId");
            courseChapterSort = getIntent().getIntExtra("courseChapterSort", 1);
            currentCourseChapterName = getIntent().getStringExtra("currentCourseChapterName");
            Log.e("initVideo", "Constant.currentPlayChapterId = " + Constant.currentPlayChapterId);
            Log.e("initVideo", "currentCourseChapterId = " + currentCourseChapterId);
            // Builds addressUrl in list order and records the index of the current chapter as the
            // player's start. For example, with chapter ids 7, 9 and 12 and current id 9,
            // currentCourseChapterPosition becomes 1.
            for (int i = 0; i < Constant.currentPlayAudioList.size(); i++) {
                addressUrl.add(new AddressUrlBean(Constant.currentPlayAudioList.get(i).getContentAddr(), Constant.currentPlayAudioList.get(i).getCourseChapterId()));
                if (Constant.currentPlayAudioList.get(i).getCourseChapterId() == Constant.currentPlayChapterId) {
                    currentCourseChapterPosition = i;
                }
            }
        }

        // Counts whichever list was chosen above, so it is the number of chapters the fragments
        // and the buy dialog see.
        totalChapter = mData.size();
        initRecyclerView();
        // Enter on key release triggers the send button. Returning false still lets the EditText
        // handle the key itself.
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    tvSend.performClick();//触发发送事件

                }
                return false;
            }
        });
        // Both fragments receive these same arguments; only the audio fragment also gets the
        // chapter list.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("courseId", courseId);
        bundle.putString("convert", convert);
        bundle.putString("currentCourseChapterName", currentCourseChapterName);
        bundle.putInt("totalChapter", totalChapter);
        bundle.putInt("courseChapterSort", courseChapterSort);
        bundle.putInt("currentCourseChapterId", currentCourseChapterId);
        bundle.putInt("currentProgress", currentProgress);
        // In video mode the fragment shows the details while initVideo runs the player in
        // rlVideoContent. In audio mode that area is hidden and no player is built.
        if (isVideo) {

            playDetailVideoFragment = new PlayDetailVideoFragment();
            playDetailVideoFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fm, playDetailVideoFragment).commit();
            //视频
            initVideo();
        } else {
            rlVideoContent.setVisibility(View.GONE);
            playDetailAudioFragment = new PlayDetailAudioFragment();
            bundle.putSerializable("mData", (Serializable) mData);

            playDetailAudioFragment.setArguments(bundle);
            //音频
            getSupportFragmentManager().beginTransaction().replace(R.id.fm, playDetailAudioFragment).commit();
        }
        // getData's callbacks come back on the main thread after initData returns, so ivCollect,
        // which setHeader assigns just below, is already set when the completion action in getData
        // uses it.
        getData();
        setHeader();
        hideLoadingLayout();
    }

    /**
     * Hides the base back button and adds a 44dp custom header aligned to the bottom of ll_header,
     * with back, collect and share buttons. The collect and share buttons read courseId and
     * convert when they are clicked, not when they are wired.
     */
    private void setHeader() {
        hideBackView();
        View view = LayoutInflater.from(this).inflate(R.layout.header_coursedtail, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 44));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);
        ll_header.addView(view);
        view.findViewById(R.id.sv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackClick();
            }
        });
        ivCollect = view.findViewById(R.id.iv_collect);
        TextView tvCourseTitle = view.findViewById(R.id.tv_course_title);
        tvCourseTitle.setText("");
        ivCollect.setVisibility(View.VISIBLE);
        ivCollect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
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

    /**
     * Toggles the course's collection state on the server; without a token it opens login instead.
     * It sends "2" when the course is already collected and "1" otherwise. On code 0 the flag and
     * the heart icon flip, and a first collect also shows the success dialog. Either way a
     * collect_list event is posted so other screens can reload, while any other code shows the
     * server message.
     */
    private void courseCollect(String courseId) {
        if(TextUtils.isEmpty(UserUtil.getInstanse().getToken())){
            LoginActivity.launch(this, "登录");
        }else {
            String collectionNum = "";
            if (isCollection) {
                collectionNum = "2";
            } else {
                collectionNum = "1";
            }

            if (!TextUtils.isEmpty(collectionNum)) {
                showProgressDialog();
                RxHttp.postForm("/app/homePage/course/updateCourseCollection")
                        .addHeader("Authorization", UserUtil.getInstanse().getToken())
                        .add(RequestParamUtils.updateCourseCollection(collectionNum, courseId, UserUtil.getInstanse().getUserId()))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                Gson gson = new Gson();
                                // The reply is parsed as WithDrawBean only for its code and msg
                                // fields.
                                WithDrawBean withDrawBean = gson.fromJson(s, WithDrawBean.class);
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
                                    EventBus.getDefault().post(new MessageEvent("collect_list"));
                                } else {
                                    showTipToast(withDrawBean.getMsg());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                // A network failure leaves isCollection and the icon unchanged, so
                                // the next tap retries the same action.
                                dismissProgressDialog();
                                showErrorToast(error.getErrorMsg());
                            }
                        });
            }
        }
    }


    /**
     * Shows a dialog with the collection animation. Close only dismisses it; cancel also posts two
     * events, opens MainActivity and finishes this screen, which runs onDestroy and its play log.
     */
    private void showCollectionSuccessDailog() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_collection_success;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {

                ImageView iv = conentView.findViewById(R.id.iv);
                Glide.with(getApplicationContext())
                        .load(R.drawable.gif_collection_success)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // A GIF result gets a loop count of 1000 so the animation keeps
                                // repeating while the dialog is open. Returning false lets Glide
                                // still deliver the image into iv.
                                if (resource instanceof GifDrawable) {
                                    ((GifDrawable) resource).setLoopCount(1000);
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
                        dialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent("switch_my_lisenter"));
                        EventBus.getDefault().post(new MessageEvent("switch_my_collection"));
                        MainActivity.launch(PlayDetailActivity.this);
                        PlayDetailActivity.this.finish();
                    }
                });
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Requires a token, like courseCollect. The dialog shows a QR code of a register link carrying
     * the user id and courseId. Save stores the clContent view as an image, and the two share
     * buttons send the same link with the cover and the chapter name, differing only in the
     * channel argument (2 or 1).
     */
    private void showShareDialog() {
        if(TextUtils.isEmpty(UserUtil.getInstanse().getToken())){
            LoginActivity.launch(this, "登录");
        }else {
            DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
                @Override
                public int getLayoutId() {
                    return R.layout.dialog_share_register;
                }

                @Override
                public void initView(Dialog dialog, View conentView) {

                    // The link is built once per dialog, so the QR code and both shares use the
                    // same user id and courseId.
                    String url = "http://share.example/dist/register?toJoin=1&userId=" + UserUtil.getInstanse().getUserId() + "&courseId=" + courseId;
                    ImageView ivCode = conentView.findViewById(R.id.ivCode);
                    QrCodeUtil.createQRcodeImage(PlayDetailActivity.this, ivCode, url);
                    ConstraintLayout clContent = conentView.findViewById(R.id.clContent);
                    conentView.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            RxPermissions rxPermissions = new RxPermissions(PlayDetailActivity.this);
                            // Saving goes ahead only if both storage permissions are granted; a
                            // refusal closes nothing and shows nothing.
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(b -> {
                                        if (b) {
                                            ShareUtil.saveImg(PlayDetailActivity.this, clContent, new ShareUtil.onShareCallBack() {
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
                            String imgPath = "";
                            // convert is the cover path. A value starting with http is used as it
                            // is; anything else is appended to Url.baseUrl, so "/img/a.png"
                            // becomes Url.baseUrl + "/img/a.png".
                            imgPath = convert.startsWith("http") ? convert : Url.baseUrl + convert;
                            ShareUtil.share(url, imgPath, currentCourseChapterName, currentCourseChapterName, 2, new ShareUtil.onShareCallBack() {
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
                            String imgPath = "";
                            imgPath = convert.startsWith("http") ? convert : Url.baseUrl + convert;
                            ShareUtil.share(url, imgPath, currentCourseChapterName, currentCourseChapterName, 1, new ShareUtil.onShareCallBack() {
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
    }

    /**
     * Fires three independent requests: the comment page for courseId at page and limit, the
     * chapter detail for currentCourseChapterId, and the course record that supplies isCollection.
     * Only the first one fills the list. Both of its callbacks close the refresh and load-more
     * indicators, so the layout does not keep spinning after a failure.
     */
    private void getData() {
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.getMoreCommentList(courseId + "", 1, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), page, limit, this, new onCallBack<CourseCommentBean>() {
            @Override
            public void onSuccess(CourseCommentBean courseCommentBean) {
                dismissProgressDialog();
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                setData(courseCommentBean.getData());
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                showErrorToast(msg);
            }
        });
        courseController.getCourseChapterDetail(currentCourseChapterId+"", UserUtil.getInstanse().getToken(), this, new onCallBack<CourseChapterDetailBean>() {
            @Override
            public void onSuccess(CourseChapterDetailBean courseChapterDetailBean) {

            }

            @Override
            public void onFail(String msg) {

            }
        });
        // Requests the course list filtered by courseId, with page size 10 and page 1, and reads
        // the collection flag from the first entry.
        RxHttp.get("/app/homePage/course/listCourse")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.homeListCourse("", courseId, "", "", 10, 1))
                .asDataParserList(CourseDetailBean.class)
                .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                .subscribe(new Consumer<List<CourseDetailBean>>() {
                    @Override
                    public void accept(List<CourseDetailBean> list) throws Exception {
                        hideLoadingLayout();
                        CourseDetailBean courseDetailBean = list.get(0);
                        if (courseDetailBean != null) {
                            isCollection = courseDetailBean.isCollection();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        hideLoadingLayout();
                        showErrorToast(error.getErrorMsg());
                    }
                }, new Action() {
                    // The completion action runs only after a successful stream, so after an error
                    // the heart icon keeps whatever it showed before.
                    @Override
                    public void run() throws Exception {
                        if (isCollection) {
                            ivCollect.setImageResource(R.drawable.nav_btn_aixin1);
                        } else {
                            ivCollect.setImageResource(R.drawable.nav_btn_aixin);
                        }
                    }
                });
    }

    /**
     * Page 1 replaces the whole list, which also removes the initial null loading row; later pages
     * append. A page shorter than limit marks the end so load-more stops, and a full page turns it
     * back on. For example, with limit 10, a page of 10 keeps loading enabled and a page of 4 ends
     * it.
     */
    private void setData(List<CourseCommentBean.DataBean> data) {
        Log.e("2020-3-23", "PlayDetailActivity setData");
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        if (data.size() < limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Sizes the video area and builds the player over every chapter address, starting at the
     * current chapter. The window listener keeps the chapter fields in step with the player and
     * applies the paywall rule on every chapter change.
     */
    private void initVideo() {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlVideoContent.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Keeps a 375:210 width-to-height ratio using integer math; a 1080px-wide screen gives
        // 1080 * 210 / 375 = 604px.
        lp.height = DisplayUtil.getScreenWidth(getApplicationContext()) * 210 / 375;
        rlVideoContent.setLayoutParams(lp);
        Log.e("initVideo", "currentCourseChapterPosition = " + currentCourseChapterPosition);
        for (int i = 0; i < addressUrl.size(); i++) {
            Log.e("initVideo", "addressUrl getVideoUri = " + addressUrl.get(i).getVideoUri());
        }
        exoPlayerManager = new VideoPlayerManager
                .Builder(this, 1, R.id.exo_play_context_id)
                .setTitle("")                                                                               //设置视频的标题
                .setPlayerGestureOnTouch(true)                                                              //开启手势操作屏幕
                .setPlayUri(addressUrl)
                .setPosition(currentCourseChapterPosition, 0)
                .setShowVideoSwitch(true)    //是否显示切换按钮
                .addOnWindowListener(new VideoWindowListener() {
                    @Override
                    public void onCurrentIndex(int currentIndex, int windowCount) {//当前的播放的位置
                        Log.e("2020-3-18", "onCurrentIndex  currentIndex = " + currentIndex + " windowCount = " + windowCount);
                        // addressUrl and mData share indices, so currentIndex picks the same
                        // chapter in both lists.
                        Constant.currentPlayChapterId = addressUrl.get(currentIndex).getCurrentPlayChapterId();
                        currentCourseChapterId = mData.get(currentIndex).getCourseChapterId();
                        currentCourseChapterName = mData.get(currentIndex).getCourseChapterName();
                        MessageEvent messageEvent = new MessageEvent("refresh_video_play_info");
                        // Listeners receive the label "sort.name", for example "3.Intro" for sort
                        // 3.
                        messageEvent.setText(mData.get(currentIndex).getCourseChapterSort() + "." + mData.get(currentIndex).getCourseChapterName());
                        EventBus.getDefault().post(messageEvent);

                        // Paywall: playback is blocked only when the user is not VIP 1, has not
                        // bought the course, the chapter's isFree is not 1, and the current time
                        // in seconds has reached the VIP time. The buy dialog then opens on the
                        // current activity and the player is paused and stopped. If any one
                        // condition fails, playback continues.
                        int isFree = mData.get(currentIndex).getIsFree();
                        boolean isBuy = Constant.courseIsBuy.get(mData.get(currentIndex).getCourseId());
                        if (UserUtil.getInstanse().getVIP() != 1 && !isBuy) {
                            if (isFree != 1) {
                                if ((System.currentTimeMillis() / 1000) >= UserUtil.getInstanse().getVIPTime()) {
                                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showCoursebuyDialog(mData.get(currentIndex).getCourseId(), mData.get(currentIndex).getConvert(), mData.get(currentIndex).getCourseName(), mData.size());
                                    exoPlayerManager.onPause();
                                    exoPlayerManager.onStop();
                                }
                            }

                        }

                    }
                })
                .setOnPlayClickListener(new View.OnClickListener() {//暂停和播放
                    @Override
                    public void onClick(View v) {
                        Log.e("2020-3-18", "onClick   ");
                    }
                })
                .setOnGestureBrightnessListener(new OnGestureBrightnessListener() {//手势调节亮度
                    @Override
                    public void setBrightnessPosition(int mMax, int currIndex) {

                    }
                })
                .setOnGestureProgressListener(new OnGestureProgressListener() {//设置播放的进度手势
                    @Override
                    public void showProgressDialog(long seekTimePosition, long duration, String seekTime, String totalTime) {
                    }

                    @Override
                    public void endGestureProgress(long newPosition) {
                        Log.e("2020-3-18", "endGestureProgress  newPosition = " + newPosition);
                    }
                })
                .addVideoInfoListener(new VideoInfoListener() {
                    @Override
                    public void onPlayStart(long currPosition) {//开始播放
                        Log.e("2020-3-18", "onPlayStart  currPosition = " + currPosition);
                    }

                    @Override
                    public void onLoadingChanged() {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                    }

                    @Override
                    public void onPlayEnd() {//播放完成
                        Log.e("2020-3-18", "onPlayEnd   ");
                        // When a chapter finishes, the player moves on to the next chapter in the
                        // list.
                        exoPlayerManager.next();
                    }

                    @Override
                    public void isPlaying(boolean playWhenReady) {//播放状态
                    }
                })
                .setOnCoverMapImage(new OnCoverMapImageListener() {
                    @Override
                    public void onCoverMap(ImageView v) {
                        // The cover image comes from convert, the same path the share dialog uses.
                        ImageUtil.setImage(getApplicationContext(), convert, v);
                    }
                })
                .create();
        exoPlayerManager.startPlayer(); //开始播放
    }

    /**
     * Sets up the comment list with one loading row and four view types chosen by position. It
     * also wires item taps and the refresh and load-more listeners, which both go through getData.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // The single null item shows the loading row until the first page replaces the list.
        list.add(null);
        adapter = new MultiItemTypeAdapter<CourseCommentBean.DataBean>(getApplicationContext(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<CourseCommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(CourseCommentBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, CourseCommentBean.DataBean dataBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<CourseCommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_experience_comment;
            }

            @Override
            public boolean isForViewType(CourseCommentBean.DataBean item, int position) {
                // Type is chosen by position: null gives the loading row, 0 to 2 a full comment, 3
                // a more-comments row, and anything past 3 a 1px row. So only the first three
                // comments are shown in full; with 6 comments, items 4 and 5 become 1px rows.
                return item != null && position < 3;
            }

            @Override
            public void convert(ViewHolder holder, CourseCommentBean.DataBean s, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, s.getPortrait(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, s.getNikeName());
                holder.setText(R.id.tvTime, s.getCreateTime());
                holder.setText(R.id.tvContent, s.getCommentContent());
                holder.setText(R.id.tvZanCount, s.getThumbNum() + "");
                // The like state is captured at bind time, so a click sends the state that is on
                // screen; changeZan then reloads page 1 to show the new state.
                boolean isThum = s.isThum();
                if (isThum) {
                    holder.setImageResource(R.id.ivZan, R.drawable.dianzan);
                } else {
                    holder.setImageResource(R.id.ivZan, R.drawable.dianzan1);
                }
                holder.getView(R.id.llZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        changeZan(s.getCommentId(), isThum);
                    }
                });
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                setCommentChild(recyclerView, s.getUserId(), s.getList());
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<CourseCommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_more_comment;
            }

            @Override
            public boolean isForViewType(CourseCommentBean.DataBean item, int position) {
                return item != null && position == 3;
            }

            @Override
            public void convert(ViewHolder holder, CourseCommentBean.DataBean dataBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<CourseCommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_1px;
            }

            @Override
            public boolean isForViewType(CourseCommentBean.DataBean item, int position) {
                return item != null && position > 3;
            }

            @Override
            public void convert(ViewHolder holder, CourseCommentBean.DataBean dataBean, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on positions 0 to 2 open all replies for that comment, and position 3 opens
                // the full comment list by its content id. Later positions and the loading row do
                // nothing.
                if (list.get(position) != null) {
                    if (position == 3) {
                        MoreCommentActivity.launch(PlayDetailActivity.this, list.get(position).getContentId(), 1);
                    } else if (position <= 3) {
                        AllReplyActivity.launch(PlayDetailActivity.this, list.get(position), 1);
                    }
                }
            }
        });
        // Refresh restarts at page 1, and load-more asks for the next page; getData's failure path
        // steps page back if that request fails.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
    }

    /**
     * Sends a like change for one comment: action 2 when it is already liked and 1 otherwise. On
     * success it reloads page 1, and that callback dismisses the progress dialog this method
     * showed.
     */
    private void changeZan(int commentId, boolean isThum) {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.updateCourseComment(2, commentId + "", isThum ? 2 : 1, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<CourseCommentZanBean>() {
            @Override
            public void onSuccess(CourseCommentZanBean courseCommentZanBean) {
                page = 1;
                getData();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                hideLoadingLayout();
                showErrorToast(msg);
            }
        });
    }


    /**
     * Fills the nested reply list inside a comment row. A reply from a user to themselves, or
     * addressed to the comment's author, shows as "name：content". Any other reply names both the
     * sender and the addressee through HTML colour tags.
     */
    private void setCommentChild(RecyclerView recyclerView, int parentUserId, List<CourseCommentBean.DataBean.ListBean> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        CommonAdapter<CourseCommentBean.DataBean.ListBean> commentAdapter = new CommonAdapter<CourseCommentBean.DataBean.ListBean>(getApplicationContext(), R.layout.item_comment_child, list) {
            @Override
            protected void convert(ViewHolder holder, CourseCommentBean.DataBean.ListBean s, int position) {
                TextView tvContent = holder.getView(R.id.tvContent);
                if (s.getUserId() == s.getToUserId() || s.getToUserId() == parentUserId) {
                    String text = s.getNikeName() + "：" + s.getCommentReplyContent();
                    // The colour span runs from 0 to the name's length, which is where the name
                    // sits at the start of text.
                    tvContent.setText(FormatUtil.getTextSpannable(text, Color.parseColor("#52A7FF"), 0, s.getNikeName().length()));
                } else {
                    // 用户内容转义后再拼接HTML
                    String result = "<font color='#52A7FF'>" + TextUtils.htmlEncode(String.valueOf(s.getNikeName())) + "</font>回复<font color='#52A7FF'>" + TextUtils.htmlEncode(String.valueOf(s.getToNikeName())) + "</font>：" + TextUtils.htmlEncode(String.valueOf(s.getCommentReplyContent()));
                    tvContent.setText(Html.fromHtml(result));
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
                int margin = DisplayUtil.dip2px(getApplicationContext(), 12);
                // Each reply gets 12dp margins on the left, top and right. Only the last reply
                // also gets a bottom margin, so the list ends with space below it.
                if (position == list.size() - 1) {
                    lp.setMargins(margin, margin, margin, margin);
                } else {
                    lp.setMargins(margin, margin, margin, 0);
                }
                tvContent.setLayoutParams(lp);
            }
        };
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // sendComment posts this event after a comment is sent, so a new comment makes this
        // activity reload page 1 with a progress dialog.
        if (messageEvent.getMessage().equals("refresh_course_comment")) {
            showProgressDialog();
            page = 1;
            getData();
        } else if (messageEvent.getMessage().equals("refresh_play_info")) {//刷新音频播放信息
            Log.e("dev-2-15", "PlayDetailActivity收到refresh_play_info");
            // The event's position carries the chapter sort, text1 the address, id the chapter id,
            // text the title and text2 the chapter name.
            int sort = messageEvent.getPosition();
            contentAddr = messageEvent.getText1();
            courseChapterSort = sort;

            // Moves the player to window p, the chapter with the event's id in mData, and repeats
            // the paywall rule from onCurrentIndex. When the rule blocks, the early return also
            // skips the title and chapter-id updates below, so the play log keeps the previous
            // chapter. In audio mode the player is null and only the fields below change.
            int p = 0;
            // If several entries have the id, the last one wins; if none match, p stays 0 and the
            // first chapter is used.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getCourseChapterId() == messageEvent.getId()) {
                    p = i;
                }
            }
            if (exoPlayerManager != null) {
                exoPlayerManager.setPosition(p, 0);
                int isFree = mData.get(p).getIsFree();
                boolean isBuy = Constant.courseIsBuy.get(mData.get(p).getCourseId());
                if (UserUtil.getInstanse().getVIP() != 1 && !isBuy) {
                    if (isFree != 1) {
                        if ((System.currentTimeMillis() / 1000) >= UserUtil.getInstanse().getVIPTime()) {
                            ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showCoursebuyDialog(mData.get(p).getCourseId(), mData.get(p).getConvert(), mData.get(p).getCourseName(), mData.size());
                            exoPlayerManager.onPause();
                            exoPlayerManager.onStop();
                            return;
                        }
                    }

                }
                exoPlayerManager.startPlayer();
                Constant.currentPlayChapterId = mData.get(p).getCourseChapterId();
            }
            title = messageEvent.getText();
            currentCourseChapterId = messageEvent.getId();
            Constant.currentPlayChapterId = currentCourseChapterId;
            currentCourseChapterName = messageEvent.getText2();

        }

    }

    /**
     * Sends the typed text as a comment when the user is signed in; without a token it opens
     * login, and an empty box does nothing.
     */
    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        if(TextUtils.isEmpty(UserUtil.getInstanse().getToken())){
            LoginActivity.launch(this, "登录");
        }else {
            if(!TextUtils.isEmpty(et.getText().toString())){
                InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                sendComment();
            }
        }
    }


    /**
     * Posts the comment for courseId. On success it clears and unfocuses the input and posts
     * refresh_course_comment, which handlerEventMessage handles by reloading page 1.
     */
    private void sendComment() {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.insertComment(courseId + "", et.getText().toString(), 1, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean liveListBean) {
                dismissProgressDialog();
                EventBus.getDefault().post(new MessageEvent("refresh_course_comment"));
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

    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlayerManager != null) {
            exoPlayerManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (exoPlayerManager != null) {
            // Sampled on every pause, so the play log in onDestroy reports where playback stood
            // when the screen last left the foreground.
            currentPosition = exoPlayerManager.getCurrentPosition();
        }
        super.onPause();
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The play log is posted and the player released only in video mode, both before the base
        // class tears down.
        Log.e("dev", "activity onDestroy ");
        if (exoPlayerManager != null) {
            updataPlayLog();
        }
        super.onDestroy();
    }

    /**
     * Posts updata_play_log with the chapter id, chapter name, course title and the position as a
     * time string. For example, a currentPosition of 125000 ms passes 125 seconds to
     * TimeUtil.secToTime. The player is destroyed afterwards, so this may only run while
     * exoPlayerManager is set.
     */
    private void updataPlayLog() {
        MessageEvent messageEvent = new MessageEvent("updata_play_log");
        messageEvent.setId(currentCourseChapterId);
        messageEvent.setText(currentCourseChapterName);
        messageEvent.setText1(title);
        messageEvent.setText2(TimeUtil.secToTime((int) (currentPosition / 1000)));
        EventBus.getDefault().post(messageEvent);

        exoPlayerManager.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player receives configuration changes such as rotation; in audio mode only the base
        // handling runs.
        if (exoPlayerManager != null) {
            exoPlayerManager.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("2020-2-17", "onBackPressed exoPlayerManager = " + exoPlayerManager);
        // In video mode the player is asked first: true finishes through
        // ActivityCompat.finishAfterTransition, and false falls back to the normal back handling.
        // Without a player the normal back handling runs.
        if (exoPlayerManager != null) {
            if (exoPlayerManager.onBackPressed()) {
                ActivityCompat.finishAfterTransition(this);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
