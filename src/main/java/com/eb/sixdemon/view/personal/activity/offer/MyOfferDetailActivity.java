/*
 * Shows one reward post with its answers. The reward id comes in through the launch intent.
 * initData sets up the header menu, the answer list and the enter key, then loads the post and the
 * first page of answers together. Both responses are kept in fields and drawn only once both
 * requests finish, post first, so list rows can read adoptId and the owner's id. Liking, adopting
 * and the refresh event reload the answers through getData, which refills the same list. The
 * header menu lets the post's owner delete it and sends anyone else to the report screen.
 */
package com.eb.sixdemon.view.personal.activity.offer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.CourseCommentBean;
import com.eb.sixdemon.bean.CourseCommentZanBean;
import com.eb.sixdemon.bean.RewardDetailBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.controller.GroupController;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.XUtil;
import com.eb.sixdemon.view.index.group.ReportActivity;
import com.eb.sixdemon.view.login.LoginActivity;
import com.eb.sixdemon.widget.PointView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 功能：悬赏的详情
 **/
public class MyOfferDetailActivity extends BaseActivity {


    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tvSend)
    TextView tvSend;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    GroupController groupController;
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the current data.
     */
    List<CourseCommentBean.DataBean> list;
    CommonAdapter<CourseCommentBean.DataBean> adapter;
    /**
     * Created on first use by whichever request method runs first, then shared by all later
     * requests.
     */
    CourseController courseController;
    int rewardId;
    /**
     * Latest post response, or null until one arrives. List rows read it to decide who may adopt
     * an answer.
     */
    RewardDetailBean rewardDetailBean;
    CourseCommentBean courseCommentBean;
    /**
     * Comment id of the adopted answer. It starts at 0, takes its value from the post details, and
     * is updated after a successful adopt.
     */
    int adoptId;

    /**
     * The id travels as the "rewardId" extra, which initData reads back.
     */
    public static void launch(Context context, int rewardId) {
        context.startActivity(new Intent(context, MyOfferDetailActivity.class)
                .putExtra("rewardId", rewardId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_offer_detail);
        AndroidBug.assistActivity(this);
        // Binding runs after setContentView, because the binder looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "悬赏";
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, and that 0 is then sent as the reward and content id.
        rewardId = getIntent().getIntExtra("rewardId", 0);
        initHeader();
        // The list and adapter must exist before getDtail, because its completion callback clears
        // and refills list.
        initRecyclerView();
        getDtail();

        // Enter on key release acts like tapping send. Returning false still lets the EditText
        // handle the key itself.
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    tvSend.performClick();
                }
                return false;
            }
        });
    }

    private void getDtail() {
        // Post details request, authorized with the user's token.
        Observable<RewardDetailBean> observableQuestion = RxHttp.get("app/homePage/community/getRewardDetail")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add("rewardId", rewardId)
                .asObject(RewardDetailBean.class);

        // First page of answers for this reward. Type 3 selects reward answers, as the inline note
        // says.
        Observable<CourseCommentBean> observableAnswer = RxHttp.get("app/homePage/course/listComment")
                .add("contentId", rewardId)
                .add("page", 1)
                .add("limit", Constant.limit)
                .add("type", 3)//3悬赏
                .add("userId", UserUtil.getInstanse().getUserId())
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .asObject(CourseCommentBean.class);

        // With merge, each response reaches accept as it arrives, in either order. The completion
        // action runs only after both succeed. If either request fails, onError runs instead and
        // nothing is drawn.
        Observable.merge(observableQuestion, observableAnswer)
                .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {

                        // The two responses are told apart by their class and stored for the
                        // completion step.
                        if (object instanceof RewardDetailBean) {
                            RewardDetailBean bean = (RewardDetailBean) object;
                            rewardDetailBean = bean;
                        } else if (object instanceof CourseCommentBean) {
                            CourseCommentBean bean = (CourseCommentBean) object;
                            courseCommentBean = bean;
                        }
                    }
                }, new OnError() {


                    @Override
                    public void onError(ErrorInfo error) throws Exception {

                        // On failure, the dialog and loading layout are still closed so the screen
                        // is not left blocked.
                        dismissProgressDialog();
                        hideLoadingLayout();
                        showErrorToast(error.getErrorMsg());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissProgressDialog();
                        hideLoadingLayout();
                        // The post is drawn before the answers. setComment's adapter refresh
                        // re-renders rows that read adoptId and rewardDetailBean, so those must be
                        // set first.
                        setContentData();
                        setComment();
                    }
                });


    }

    private void setComment() {
        // Nothing happens if no answer response has been stored yet.
        if (courseCommentBean != null) {
            // A response with a non-success code shows its message and leaves the current list
            // untouched.
            if (courseCommentBean.getCode() != Constant.successCode) {
                showErrorToast(courseCommentBean.getMsg());
                return;
            }
            // The list is cleared and refilled, not appended to, so each load replaces the rows
            // shown before.
            list.clear();
            List<CourseCommentBean.DataBean> data = this.courseCommentBean.getData();
            list.addAll(data);
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        }
    }

    private void setContentData() {
        if (rewardDetailBean != null) {
            // A non-success response shows its message, and the header views and adoptId keep
            // their earlier values.
            if (rewardDetailBean.getCode() != Constant.successCode) {
                showErrorToast(rewardDetailBean.getMsg());
                return;
            }

            RewardDetailBean.DataBean data = this.rewardDetailBean.getData();
            // Loads the author's portrait, with the default head image as a fallback.
            ImageUtil.setImage(getApplicationContext(), data.getPortrait(), ivPortrait, R.drawable.img_defaulthead);
            XUtil.setText(tvName, data.getNikeName());
            XUtil.setText(tvContent, data.getContent());
            XUtil.setText(tvTime, data.getCreateTime());
            XUtil.setText(tvTitle, data.getTitle());

            // Stored so each answer row can show the adopted mark when its comment id matches.
            adoptId = rewardDetailBean.getData().getAdoptId();
        }

    }

    private void initRecyclerView() {
        // Nested scrolling is off, so the list scrolls with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // Each row shows the author, time and text, a like count with an icon for the current like
        // state, an adopted mark and, for the owner, an adopt button.
        adapter = new CommonAdapter<CourseCommentBean.DataBean>
                (getApplicationContext(), R.layout.item_my_offer_reply, list) {
            @Override
            protected void convert(ViewHolder holder, CourseCommentBean.DataBean s, final int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, s.getPortrait(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, s.getNikeName());
                holder.setText(R.id.tvTime, s.getCreateTime());
                holder.setText(R.id.tvContent, s.getCommentContent());

                // Appending the empty string turns the count into text. For example, 5 is shown as
                // "5".
                holder.setText(R.id.tvZanCount, s.getThumbNum() + "");
                // The filled icon marks answers this user has already liked.
                if (s.isThum()) {
                    holder.setImageResource(R.id.ivZan, R.drawable.dianzan);
                } else {
                    holder.setImageResource(R.id.ivZan, R.drawable.dianzan1);
                }
                holder.getView(R.id.llZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The current like state is passed along, so the request can flip it.
                        changeZan(s.getCommentId(), s.isThum());
                    }
                });

                // Only the row whose comment id equals adoptId shows the adopted mark. With
                // adoptId at 0, the mark shows only on a row whose id is 0.
                holder.setVisible(R.id.llAdopt, adoptId == s.getCommentId());
                // The adopt button shows only to the reward's owner, and only on comments whose
                // isAdopt is not 1. It stays hidden while the reward detail has not loaded.
                if (rewardDetailBean != null && rewardDetailBean.getData() != null
                        && rewardDetailBean.getData().getUserId() == Integer.valueOf(UserUtil.getInstanse().getUserId())
                        && s.getIsAdopt() != 1) {

                    holder.setVisible(R.id.llTakeAdopt, true);
                } else {
                    holder.setVisible(R.id.llTakeAdopt, false);

                }

                // A listener is attached even while the button is hidden. A hidden button gets no
                // taps.
                holder.getView(R.id.llTakeAdopt).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        // Passes the position this row was bound at, which takeAdopt uses to look
                        // up the comment.
                        takeAdopt(position);
                    }
                });
            }

        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }

    private void takeAdopt(int position) {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        // The id is read now and kept final, so the success callback can store it in adoptId.
        final int commentId = list.get(position).getCommentId();
        // Sends the comment id, the reward id and the current user id.
        courseController.updateReward(commentId, rewardId,
                UserUtil.getInstanse().getUserId(), this, new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Marks the adopted comment and reloads the comment list. The progress
                        // dialog opened above is closed in getData's callbacks.
                        adoptId = commentId;
                        getData();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
    }

    private void changeZan(int commentId, boolean isThum) {
        // The dialog stays open until getData's callbacks close it, or until this request fails.
        // The request sends 2 for an answer already liked and 1 otherwise, then reloads the list.
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        /**
         * 点赞类型：3悬赏
         * */
        courseController.updateCourseComment(3, commentId + "", isThum ? 2 : 1,
                UserUtil.getInstanse().getUserId(),
                UserUtil.getInstanse().getToken(),
                this, new onCallBack<CourseCommentZanBean>() {
                    @Override
                    public void onSuccess(CourseCommentZanBean courseCommentZanBean) {
                        // Reloads the list so the like count and icon reflect the server's state.
                        getData();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
    }

    private void getData() {
        if (courseController == null) {
            courseController = new CourseController();
        }
        // Requests page 1 with a fixed size of 10, while the first load uses Constant.limit. The
        // result replaces the list through setComment.
        courseController.getMoreCommentList(rewardId + "", 3,
         UserUtil.getInstanse().getUserId(),
                UserUtil.getInstanse().getToken(),
                1,
                10,
                this, new onCallBack<CourseCommentBean>() {
                    @Override
                    public void onSuccess(CourseCommentBean courseCommentBean) {

                        // Closes the dialog opened by whichever action led here: a like, an adopt
                        // or the refresh event.
                        dismissProgressDialog();
                        hideLoadingLayout();
                        MyOfferDetailActivity.this.courseCommentBean = courseCommentBean;
                        setComment();

                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        hideLoadingLayout();
                        showErrorToast(msg);
                    }
                });
    }

    private void initHeader() {
        // Builds the header's menu button in code and adds it to the title bar.
        PointView pointView = new PointView(getApplicationContext());
        pointView.setData(3, DisplayUtil.dip2px(getApplicationContext(), 2), DisplayUtil.dip2px(getApplicationContext(), 4), Color.parseColor("#333333"));
        // The button is 48dp wide, full header height, aligned right, with a 20dp top margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getApplicationContext(), 48), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, DisplayUtil.dip2px(getApplicationContext(), 20), 0, 0);
        pointView.setLayoutParams(layoutParams);
        // ll_header is declared elsewhere in the activity's hierarchy. The button is added to it
        // directly.
        ll_header.addView(pointView);
        pointView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showOptionDialog();
            }
        });
    }

    /**
     * Set to true in showOptionDialog when the current user owns the post. No shown code sets it
     * back to false.
     */
    boolean isMySelf = false;

    private void showOptionDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_delete;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                // Compares the post's owner id with the current user id after parsing it as an
                // integer. If the post has not loaded, the check fails and the menu offers
                // reporting.
                if (rewardDetailBean != null && rewardDetailBean.getData() != null
                        && rewardDetailBean.getData().getUserId() == Integer.valueOf(UserUtil.getInstanse().getUserId())) {

                    isMySelf = true;
                }
                TextView tvDelete = conentView.findViewById(R.id.tvDelete);
                // One button serves both cases: "删除" (delete) for the owner and "举报" (report) for
                // everyone else.
                if (isMySelf) {
                    tvDelete.setText("删除");

                } else {
                    tvDelete.setText("举报");

                }
                conentView.findViewById(R.id.tvDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        if (isMySelf) {

                            showConfirmDialog();
                        } else {
                            // Opens the report screen for this reward, passing 2 alongside the id.
                            ReportActivity.launch(MyOfferDetailActivity.this, rewardId, 2);
                        }

                    }
                });
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void showConfirmDialog() {
        // Asks for confirmation first; deletion runs only from confirm.
        DialogUtil.showDefaultDialog(this, "提示", "是否删除此条问题？", "取消", "确定", Color.parseColor("#F83A20"), Color.parseColor("#F83A20"), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                deleteOffer();
            }

            @Override
            public void onDismiss() {

            }
        });

    }

    private void deleteOffer() {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.deleteOffer(rewardId, this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Posts "refresh_offer_list" so screens listening for it can reload, then closes
                // this screen, since the post is gone.
                EventBus.getDefault().post(new MessageEvent("refresh_offer_list"));
                dismissProgressDialog();
                showSuccessToast(baseBean.getMessage());
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        // A user without a token is sent to login and nothing is sent.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(this, "登录");
            return;
        }
        // Empty input is ignored without any message.
        if (TextUtils.isEmpty(et.getText().toString())) {
            return;
        }
        // Hides the keyboard before the request starts.
        InputKeywordUtil.hideKeyword(getApplicationContext(), et);
        sendComment();
    }

    private void sendComment() {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        // Posts the input text as a type 3 comment on this reward, with the user id and token.
        courseController.insertComment(rewardId + "", et.getText().toString(), 3, UserUtil.getInstanse().getUserId(),
                UserUtil.getInstanse().getToken(),
                this, new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissProgressDialog();
                        // handlerEventMessage below reloads the answers when it is delivered this
                        // message.
                        EventBus.getDefault().post(new MessageEvent("refresh_course_comment"));
                        // Clears the input only after success. On failure the text stays so it can
                        // be sent again.
                        et.setText("");
                        et.clearFocus();
                        showSendSuccessDialog();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
    }

    private void showSendSuccessDialog() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_offer_answer_success;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                ImageView iv = conentView.findViewById(R.id.iv);
                // Plays the success GIF in the dialog.
                Glide.with(getApplicationContext()).load(R.drawable.gif_offer_answer_success).listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object o, Target target, DataSource dataSource, boolean b) {

                                // The loop count is set only when the loaded resource is a
                                // GifDrawable. Other resources are shown unchanged.
                                if (resource instanceof GifDrawable) {
                                    ((GifDrawable) resource).setLoopCount(1000);//设置播放的次数
                                }
                                // Returning false lets Glide go on and put the resource into iv
                                // itself.
                                return false;
                            }
                        }
                ).into(iv);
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
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void handlerEventMessage(final MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Only the comment refresh message triggers a reload here. The progress dialog it opens is
        // closed in getData's callbacks.
        if (messageEvent.getMessage().equals("refresh_course_comment")) {
            showProgressDialog();
            getData();

        }

    }
}
