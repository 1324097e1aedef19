/*
 * Shows a paged list of comments for one piece of content. It lets the user like a comment, write
 * a new top-level comment, or reply to a comment or sub-reply. Each load goes through getData,
 * which asks CourseController for one page and hands the result to setData. setData merges the
 * page into the list that the adapter shows. The page counter, the list and the reply fields
 * (commentId, toUserId, isReply) are shared state. Refresh, liking, successful sends and the
 * "refresh_course_comment" event all reset page to 1 and reload, so the list is rebuilt from the
 * first page after any change.
 */
package com.eb.sixdemon.view.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.CourseCommentBean;
import com.eb.sixdemon.bean.CourseCommentZanBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.view.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreCommentActivity extends BaseActivity {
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
    /**
     * The adapter wraps list directly, so setData changes list in place and then notifies the
     * adapter instead of creating a new adapter.
     */
    MultiItemTypeAdapter<CourseCommentBean.DataBean> adapter;
    /**
     * This is the 1-based page currently requested. Load-more increments it, and refresh, likes
     * and sends reset it to 1.
     */
    int page = 1;
    int limit = Constant.limit;
    List<CourseCommentBean.DataBean> list;
    CourseController courseController;
    int contentId;
    int type;

    /**
     * Passes the content id and comment type as intent extras. initData reads them back later.
     */
    public static void launch(Context context, int contentId, int type) {
        context.startActivity(new Intent(context, MoreCommentActivity.class).putExtra("contentId", contentId)
                .putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_comment);
        AndroidBug.assistActivity(this);
        // Binding runs after setContentView because the bound views must already be present in the
        // content view.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "全部评论";
    }

    @Override
    protected void initData() {
        // A missing contentId becomes 0 and a missing type becomes 1.
        contentId = getIntent().getIntExtra("contentId", 0);
        type = getIntent().getIntExtra("type", 1);
        initRecyclerView();
        getData();
        // When the Enter key is released in the input, it triggers the send button's click path.
        // The listener returns false, so the key event still reaches the EditText.
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent
                        .ACTION_UP) {
                    tvSend.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Requests the current page and limit using the stored user id and token. Both callbacks close
     * the progress dialog, the loading layout and any refresh or load-more animation, so the
     * screen never stays stuck in a loading state.
     */
    private void getData() {
        if (courseController == null)
            courseController = new CourseController();
        courseController.getMoreCommentList(contentId + "", type, UserUtil.getInstanse().getUserId(), UserUtil
                .getInstanse().getToken(), page, limit, this, new onCallBack<CourseCommentBean>() {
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
                // A failed load-more undoes its page increment so the next attempt asks for the
                // same page. For example, if loading page 3 fails, page becomes 2 and the next
                // load-more requests 3 again.
                if (page > 1)
                    page--;
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Page 1 replaces the list, and later pages append to it. A page shorter than limit marks the
     * end of the data. For example, with limit 10, a reply of 7 items disables further load-more,
     * while a full 10 re-enables it.
     */
    private void setData(List<CourseCommentBean.DataBean> data) {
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

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(getApplicationContext(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<CourseCommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_experience_comment;
            }

            @Override
            public boolean isForViewType(CourseCommentBean.DataBean item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, CourseCommentBean.DataBean s, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, s.getPortrait(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, s.getNikeName());
                holder.setText(R.id.tvTime, s.getCreateTime());
                holder.setText(R.id.tvContent, s.getCommentContent());
                holder.setText(R.id.tvZanCount, "" + s.getThumbNum());
                // The like state is captured when the row is bound. The click sends the state
                // shown at that moment, and the list reloads afterwards to show the new state.
                final boolean isThum = s.isThum();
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
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                // Each comment row fills its own nested list with that comment's replies. The
                // comment author's id is passed along so the replies can decide how to word the
                // reply text.
                setCommentChild(recyclerView, s.getUserId(), s.getList());
                holder.getView(R.id.tvName).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        clickName(s.getCommentId() + "", s.getUserId() + "");
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a row opens the full reply thread for that comment. The comment object
                // and the list's type are passed along.
                AllReplyActivity.launch(MoreCommentActivity.this, list.get(position), type);
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads the next page. setData appends it because page is no longer 1.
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
     * Does nothing when there is no token, so a logged-out tap on like has no effect. On success
     * the list is reloaded from page 1. The progress dialog opened here is closed by getData's
     * callbacks.
     */
    private void changeZan(int commentId, boolean isThum) {
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            showProgressDialog();
            if (courseController == null)
                courseController = new CourseController();
            // The screen's type is mapped to a different code: 1 becomes 2, and any other value
            // becomes 1. The current like state maps to 2 when liked and 1 when not.
            courseController.updateCourseComment(type == 1?2:1, commentId + "", isThum ? 2 : 1, UserUtil.getInstanse()
                    .getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<CourseCommentZanBean>() {
                @Override
                public void onSuccess(CourseCommentZanBean courseCommentZanBean) {
                    page = 1;
                    getData();
                }

                @Override
                public void onFail(String msg) {
                    dismissProgressDialog();
                    showErrorToast(msg);
                }
            });
        }
    }

    /**
     * Builds a new adapter for each bind because the nested RecyclerView belongs to a recycled
     * row. Clicking a reply starts a reply to that reply's author.
     */
    private void setCommentChild(RecyclerView recyclerView, final int parentUserId, final List<CourseCommentBean
            .DataBean.ListBean> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        CommonAdapter<CourseCommentBean.DataBean.ListBean> commentAdapter = new CommonAdapter<CourseCommentBean
                .DataBean.ListBean>(getApplicationContext(), R.layout.item_comment_child, list) {
            @Override
            protected void convert(ViewHolder holder, final CourseCommentBean.DataBean.ListBean s, int position) {
                TextView tvContent = ((TextView) holder.getView(R.id.tvContent));
                // The "name 回复 target：content" form is used only when the reply is aimed at
                // someone other than the replier and other than the comment author, and a target
                // name exists. Otherwise the text is "name：content" with only the name colored.
                if (s.getUserId() != s.getToUserId() && s.getToUserId() != parentUserId && !TextUtils
                        .isEmpty(s.getToNikeName())) {
                    String result = "<font color='#52A7FF'>" + s.getNikeName() + "</font>回复<font color=" +
                            "'#52A7FF'" + ">" + s.getToNikeName() + "</font>：" + s.getCommentReplyContent();
                    tvContent.setText(Html.fromHtml(result));
                } else {
                    String text = s.getNikeName() + "：" + s.getCommentReplyContent();
                    tvContent.setText(FormatUtil.getTextSpannable(text, Color.parseColor("#52A7FF"), 0, s
                            .getNikeName().length()));
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
                int margin = DisplayUtil.dip2px(getApplicationContext(), 12);
                // Only the last reply gets a bottom margin. This spaces the replies evenly and
                // leaves padding below the final one.
                if (position == list.size() - 1) {
                    lp.setMargins(margin, margin, margin, margin);
                } else {
                    lp.setMargins(margin, margin, margin, 0);
                }
                tvContent.setLayoutParams(lp);
                tvContent.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        clickName(s.getCommentId() + "", s.getUserId() + "");
                    }
                });
            }
        };
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Reloads from page 1 whenever a comment or reply is posted.
        if (messageEvent.getMessage().equals("refresh_course_comment")) {
            page = 1;
            getData();
        }
    }

    /**
     * These fields hold the target of the pending reply. clickName sets them, and a successful
     * reply clears isReply, so the next send becomes a top-level comment again.
     */
    String commentId = "";
    String toUserId = "";
    boolean isReply = false;

    /**
     * Switches the input into reply mode for the given comment and user. It then opens the
     * keyboard and focuses the input so the user can type right away.
     */
    public void clickName(String commentId, String toUserId) {
        this.commentId = commentId;
        this.toUserId = toUserId;
        isReply = true;
        InputKeywordUtil.showKeyword(getApplicationContext());
        et.requestFocus();
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(this, "登录");
        } else {
            if (!TextUtils.isEmpty(et.getText().toString())) {
                InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                if (isReply) {
                    sendCommentReply();
                } else {
                    sendComment();
                }
            }
        }
    }

    /**
     * Posts the text as a new comment on contentId. The list is not reloaded directly here; the
     * success path posts the refresh event instead.
     */
    private void sendComment() {
        showProgressDialog();
        if (courseController == null)
            courseController = new CourseController();
        courseController.insertComment(contentId + "", et.getText().toString(), type, UserUtil
                .getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean liveListBean) {
                // This event is the one handlerEventMessage reacts to with a reload from page 1.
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
     * Sends the input as a reply using the commentId and toUserId stored by clickName.
     */
    private void sendCommentReply() {
        showProgressDialog();
        courseController.insertReply(commentId + "", et.getText().toString(), toUserId + "", UserUtil.getInstanse()
                .getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                // Clears reply mode, reloads page 1, empties the input and then broadcasts the
                // refresh event so other listeners update too.
                isReply = false;
                page = 1;
                getData();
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
}
