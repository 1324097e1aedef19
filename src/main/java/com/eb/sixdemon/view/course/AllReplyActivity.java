/*
 * Shows one course comment with its like state and a paged list of its replies. The user can like
 * the comment or post a reply, either to the comment itself or to a chosen reply. initData reads
 * the comment from the intent, fills the header, builds the list and loads the first page. Every
 * reload goes through getData and setData, which share page, limit and list with the refresh and
 * load-more callbacks. clickPosition carries a tapped reply over to the send button, and after a
 * successful post or like an EventBus message asks other screens to refresh their comments.
 */
package com.eb.sixdemon.view.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.CommentReplyBean;
import com.eb.sixdemon.bean.CourseCommentBean;
import com.eb.sixdemon.bean.CourseCommentZanBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.XUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllReplyActivity extends BaseActivity {
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvZanCount)
    TextView tvZanCount;
    @Bind(R.id.ivZan)
    ImageView ivZan;
    @Bind(R.id.llZan)
    LinearLayout llZan;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tvSend)
    TextView tvSend;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    CommonAdapter<CommentReplyBean.DataBean> adapter;
    CourseController courseController;
    int commentId;
    CourseCommentBean.DataBean dataBean;

    /**
     * The adapter holds this same list, and setData changes it in place, so it must not be
     * replaced after initRecyclerView.
     */
    List<CommentReplyBean.DataBean> list;
    /**
     * Page numbers start at 1. Load-more raises the page before fetching, and refresh sets it back
     * to 1.
     */
    int page = 1;
    int limit = Constant.limit;

    /**
     * Both extras are read back in initData.
     */
    public static void launch(Context context, CourseCommentBean.DataBean dataBean, int type) {
        context.startActivity(new Intent(context, AllReplyActivity.class).putExtra("dataBean", dataBean).putExtra("type", type));
    }

    /**
     * -1 means no reply is selected, so send goes to the top comment. Any other value is an index
     * into list.
     */
    int clickPosition = -1;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reply);
        AndroidBug.assistActivity(this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    @Override
    protected String setTitleText() {
        return "全部回复";
    }

    @Override
    protected void initData() {
        // If dataBean is missing, nothing below runs, and list, adapter and courseController stay
        // null.
        dataBean = (CourseCommentBean.DataBean) getIntent().getSerializableExtra("dataBean");
        type = getIntent().getIntExtra("type", 0);
        if (dataBean != null) {
            commentId = dataBean.getCommentId();
            setCommentData();
            initRecyclerView();
            getData();
            et.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on key release so that one Enter press sends once. It returns
                    // false so the EditText still handles the key itself.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        tvSend.performClick();
                    }
                    return false;
                }
            });
        }
    }

    private void setCommentData() {
        ImageUtil.setImage(getApplicationContext(), dataBean.getPortrait(), ivPortrait, R.drawable.img_defaulthead);
        XUtil.setText(tvName, dataBean.getNikeName());
        XUtil.setText(tvTime, dataBean.getCreateTime());
        XUtil.setText(tvContent, dataBean.getCommentContent());
        XUtil.setText(tvZanCount, dataBean.getThumbNum() + "");
        // changeZan flips isThum and calls this method again to redraw the icon and the count.
        if (dataBean.isThum()) {
            ImageUtil.setImageResource(getApplicationContext(), R.drawable.dianzan, ivZan);
        } else {
            ImageUtil.setImageResource(getApplicationContext(), R.drawable.dianzan1, ivZan);
        }
    }

    private void getData() {
        // Created lazily because this is the first network call made from initData; changeZan
        // repeats the same check.
        if (courseController == null){
            courseController = new CourseController();
        }
        courseController.getCommentReply(dataBean.getCommentId()+"", UserUtil.getInstanse().getToken(), page, limit,this, new onCallBack<CommentReplyBean>() {
            @Override
            public void onSuccess(CommentReplyBean commentReplyBean) {
                hideLoadingLayout();
                // Both finish calls run whichever gesture started the request, so the spinner
                // always stops. The progress dialog opened by a send is also closed here.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();
                setData(commentReplyBean.getData());
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again. For example, a failed request for page 3 leaves page at 2, and the
                // next swipe retries page 3.
                if (page > 1) {
                    page--;
                }
                showErrorToast(msg);
            }
        });
    }

    private void setData(List<CommentReplyBean.DataBean> data) {
        // Page 1 replaces the contents (first load, refresh or after posting), while later pages
        // are appended.
        if (page == 1){
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A short page marks the end. With a limit of 10, a page of 7 switches the footer to
        // no-more-data, while a full page of 10 turns loading back on.
        if (data.size()<limit){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<CommentReplyBean.DataBean>(getApplicationContext(), R.layout.item_comment_reply, list) {
            @Override
            protected void convert(ViewHolder holder, CommentReplyBean.DataBean s, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, s.getPortrait(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, s.getNikeName());
                holder.setText(R.id.tvTime, s.getCreateTime());
                // Plain text is shown when someone replies to themselves or to the comment's
                // author, or when either name is empty. That last check keeps the highlight below
                // from being built around a missing name.
                if (s.getUserId() == s.getToUserId() || s.getToUserId() == dataBean.getUserId()
                        || TextUtils.isEmpty(s.getNikeName()) || TextUtils.isEmpty(s.getToNikeName())) {
                    holder.setText(R.id.tvContent, s.getCommentReplyContent()); //我回复我 也是回复楼主
                } else {
                    TextView tvContent = holder.getView(R.id.tvContent);
                    // The highlight starts at index 2, just past the two-character prefix, and
                    // covers the name. For the name "ABC", the text reads "回复ABC：…" and characters
                    // 2 to 5 are colored.
                    String text = "回复" + s.getToNikeName() + "：" + s.getCommentReplyContent();
                    tvContent.setText(FormatUtil.getTextSpannable(text, Color.parseColor("#52A7FF"), 2, 2 + s.getToNikeName().length()));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the keyboard and records the tapped position, so the next send goes to
                // that reply's author instead of the top comment.
                InputKeywordUtil.showKeyword(getApplicationContext());
                clickPosition = position;
                et.requestFocus();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the fetch; on failure, getData lowers it again.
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

    @OnClick({R.id.llZan, R.id.tvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llZan:
                changeZan();
                break;
            case R.id.tvSend:
                // With -1, the reply goes to the top comment's author; with any other value, it
                // goes to the author of the selected reply.
                if (clickPosition == -1){
                    sendReply();
                }else {
                    sendCommentReply();
                }
                break;
        }
    }

    private void sendCommentReply() {
        showProgressDialog();
        // The dialog is shown before this check, so the empty-text branch has to dismiss it. It
        // also clears the selection, so the next send goes back to the top comment.
        if (TextUtils.isEmpty(et.getText().toString())){
            clickPosition = -1;
            dismissProgressDialog();
        }else {
            // The reply uses the selected reply's comment id and sends it to that reply's user.
            // courseController exists here because getData created it during initData.
            courseController.insertReply(list.get(clickPosition).getCommentId()+"",et.getText().toString(),list.get(clickPosition).getUserId()+"",
                    UserUtil.getInstanse().getUserId(),UserUtil.getInstanse().getToken(),this, new onCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            // Clears the selection and reloads from page 1. The progress dialog
                            // stays up until getData's callback dismisses it.
                            clickPosition = -1;
                            page = 1;
                            getData();
                            et.setText("");
                            et.clearFocus();
                            EventBus.getDefault().post(new MessageEvent("refresh_course_comment"));
                        }

                        @Override
                        public void onFail(String msg) {
                            // The selection and the typed text are kept, and only the dialog is
                            // closed.
                            dismissProgressDialog();
                        }
                    });
        }
    }

    private void sendReply() {
        // Empty input is ignored, and no dialog is shown.
        if (!TextUtils.isEmpty(et.getText().toString())){
            showProgressDialog();
            courseController.insertReply(dataBean.getCommentId()+"",et.getText().toString(),dataBean.getUserId()+"",
                    UserUtil.getInstanse().getUserId(),UserUtil.getInstanse().getToken(),this, new onCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            page = 1;
                            getData();
                            et.setText("");
                            et.clearFocus();
                            EventBus.getDefault().post(new MessageEvent("refresh_course_comment"));
                        }

                        @Override
                        public void onFail(String msg) {
                            dismissProgressDialog();
                        }
                    });
        }
    }


    private void changeZan() {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        int status;
        // The like state is captured before the request, so the success handler flips the state
        // the request was based on.
        final boolean isThum = dataBean.isThum();
        // Status 2 is sent when the comment is already liked and 1 when it is not. The first
        // argument is 2 for type 1 and 1 for any other type.
        status = isThum ? 2 : 1;
        courseController.updateCourseComment(type == 1 ? 2 : 1, "" + commentId, status, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this,
                new onCallBack<CourseCommentZanBean>() {
                    @Override
                    public void onSuccess(CourseCommentZanBean courseCommentZanBean) {
                        EventBus.getDefault().post(new MessageEvent("refresh_course_comment"));
                        dismissProgressDialog();
                        dataBean.setThum(!isThum);
                        // The count is changed locally instead of being reloaded. A liked comment
                        // with 5 likes becomes unliked with 4, and an unliked one with 5 becomes
                        // liked with 6.
                        dataBean.setThumbNum(isThum ? dataBean.getThumbNum() - 1 : dataBean.getThumbNum() + 1);
                        setCommentData();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        // On failure, the local state is left alone, so the icon and count stay as
                        // they were.
                        showErrorToast(msg);
                    }
                });
    }

}
