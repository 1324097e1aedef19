/*
 * Shows a course's comments as a list that does not scroll by itself: up to three full comment
 * rows with nested replies and a like toggle, then a "more comments" row. initData reads the
 * course id, builds the adapter over the shared list field, and then fetches. Each successful
 * fetch fills that same list and refreshes the adapter. Liking a comment sends an update and then
 * fetches again, as does a "refresh_course_comment" event. Tapping a name or a reply posts an
 * event asking another screen to open a reply input for that comment and user.
 */
package com.eb.sixdemon.view.course.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.CourseCommentBean;
import com.eb.sixdemon.bean.CourseCommentZanBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.view.course.AllReplyActivity;
import com.eb.sixdemon.view.course.MoreCommentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.loadingProgressBar)
    ProgressBar loadingProgressBar;
    @Bind(R.id.tvLoadingText)
    TextView tvLoadingText;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;

    /**
     * Both values are sent with every list request; page is also checked on success to decide
     * whether old rows are cleared first.
     */
    int limit = Constant.limit;
    int page = 1;
    MultiItemTypeAdapter<CourseCommentBean.DataBean> adapter;

    String courseId;

    @Override
    protected void initData() {
        // The course id comes in under the "content" key, so the fragment must be created with
        // arguments holding it.
        courseId = getArguments().getString("content");
        Log.e("2020-2-10","courseId = " + courseId);
        initRecyclerView();
        getData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_comment;
    }

    /**
     * The controller is created lazily and shared by getData and changeZan.
     */
    CourseController controller;
    private void getData() {
        showProgressDialog();
        if(controller == null){
            controller = new CourseController();
        }
        controller.getCommentList(courseId,1, UserUtil.getInstanse().getUserId(),UserUtil.getInstanse().getToken(), page, limit, this, new onCallBack<CourseCommentBean>() {
            @Override
            public void onSuccess(CourseCommentBean entity) {
                // On page 1 the old rows are dropped, so a refetch replaces the list instead of
                // appending duplicates.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(entity.getData());
                // a trailing null entry stands for the "more comments" row
                if(list.size() >= 3){
                    list.add(null);
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast(msg);
            }
        });
    }

    List<CourseCommentBean.DataBean> list;
    private void initRecyclerView() {
        // Nested scrolling is turned off so the list scrolls along with its parent instead of on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        // The three delegates split rows by position: below 3 with a non-null item, exactly 3, and
        // above 3. Because the null is only added once the list holds at least 3 items, it always
        // sits at index 3 or later. So every row matches exactly one delegate.
        adapter.addItemViewDelegate(new ItemViewDelegate<CourseCommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_experience_comment;
            }

            @Override
            public boolean isForViewType(CourseCommentBean.DataBean item, int position) {
                return item != null && position < 3;
            }

            @Override
            public void convert(ViewHolder holder, CourseCommentBean.DataBean s, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, s.getPortrait(),R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, s.getNikeName());
                holder.setText(R.id.tvTime, s.getCreateTime());
                holder.setText(R.id.tvContent, s.getCommentContent());

                holder.setText(R.id.tvZanCount, ""+s.getThumbNum());
                // The like state is captured when the row is bound; the click sends that captured
                // value even if the data changes before the tap.
                boolean isThum = s.isThum();
                if(isThum){
                    holder.setImageResource(R.id.ivZan,R.drawable.dianzan);
                }else {
                    holder.setImageResource(R.id.ivZan,R.drawable.dianzan1);
                }
                holder.getView(R.id.llZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        changeZan(s.getCommentId(),isThum);
                    }
                });

                // Each comment row holds its own RecyclerView for replies, and it gets a new
                // adapter every time the row is bound.
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                setCommentChild(recyclerView, s.getUserId(), s.getList());

                holder.getView(R.id.tvName).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        clickName(""+s.getCommentId(),""+s.getUserId());
                    }
                });
            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<CourseCommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_more_comment;
            }

            @Override
            public boolean isForViewType(CourseCommentBean.DataBean item, int position) {
                return position == 3;
            }

            @Override
            public void convert(ViewHolder holder, CourseCommentBean.DataBean s, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<CourseCommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_1px;
            }

            @Override
            public boolean isForViewType(CourseCommentBean.DataBean item, int position) {
                // Rows past the "more" row are drawn with a 1px layout, so any comments beyond the
                // first three take up almost no space.
                return position > 3;
            }

            @Override
            public void convert(ViewHolder holder, CourseCommentBean.DataBean dataBean, int position) {

            }
        });

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A row at position 3 only exists when index 0 holds a real comment, so
                // list.get(0) supplies the content id for the full comment list.
                if(position == 3){
                    MoreCommentActivity.launch(getActivity(),list.get(0).getContentId(),1);
                }else if(position < 3){
                    AllReplyActivity.launch(getActivity(),list.get(position),1);
                }
            }
        });
    }

    /**
     * The comment id and target user id travel as strings in the event's two text fields, for
     * whoever listens for "show_courseDetail_InputKeyword".
     */
    private void clickName(String commondId,String toUserId){
        MessageEvent messageEvent = new MessageEvent("show_courseDetail_InputKeyword");
        messageEvent.setText(commondId);
        messageEvent.setText1(toUserId);
        EventBus.getDefault().post(messageEvent);
    }

    private void changeZan(int commentId,boolean isThum){
        showLoadingLayout();
        if(controller == null){
            controller = new CourseController();
        }
        // The action value is 2 when the comment is currently liked and 1 otherwise. On success
        // the whole list is fetched again, so the count and icon come from the server rather than
        // being updated locally.
        controller.updateCourseComment(2,""+commentId,isThum ? 2 : 1, UserUtil.getInstanse().getUserId(),UserUtil.getInstanse().getToken(), this, new onCallBack<CourseCommentZanBean>() {
            @Override
            public void onSuccess(CourseCommentZanBean courseCommentZanBean) {
                getData();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * The list parameter is the reply list and hides the fragment's field of the same name; the
     * last-row check in convert uses this parameter.
     */
    private void setCommentChild(RecyclerView recyclerView, int parentUserId, List<CourseCommentBean.DataBean.ListBean> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        CommonAdapter<CourseCommentBean.DataBean.ListBean> commentAdapter = new CommonAdapter<CourseCommentBean.DataBean.ListBean>(getActivity().getApplicationContext(), R.layout.item_comment_child, list) {
            @Override
            protected void convert(ViewHolder holder, CourseCommentBean.DataBean.ListBean s, int position) {
                TextView tvContent = (TextView) holder.getView(R.id.tvContent);
                // The plain "name：content" form is used when a reply targets its own author,
                // targets the parent comment's author, or has no target nickname. Only the name is
                // coloured, from index 0 to the name's length.
                if (s.getUserId() == s.getToUserId() || s.getToUserId() == parentUserId || TextUtils.isEmpty(s.getToNikeName())) {
                    String text = s.getNikeName() + "：" + s.getCommentReplyContent();
                    tvContent.setText(FormatUtil.getTextSpannable(text, Color.parseColor("#52A7FF"), 0, s.getNikeName().length()));
                } else {
                    // Otherwise it renders "A回复B：content" with both names coloured. Each piece is
                    // HTML-escaped first, so markup in names or content shows as text instead of
                    // changing the formatting.
                    String result = "<font color='#52A7FF'>" + htmlText(s.getNikeName()) + "</font>回复<font color='#52A7FF'>" + htmlText(s.getToNikeName()) + "</font>：" + htmlText(s.getCommentReplyContent());
                    tvContent.setText(Html.fromHtml(result));
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
                int margin = DisplayUtil.dip2px(getContext(), 12) ;
                // Every reply gets 12dp on the left, top and right, and only the last also gets
                // 12dp at the bottom. Replies are therefore spaced 12dp apart and the block ends
                // with 12dp of padding.
                if(position == list.size() -1){
                    lp.setMargins(margin,margin,margin,margin);
                }else {
                    lp.setMargins(margin,margin,margin,0);
                }

                tvContent.setLayoutParams(lp);

                tvContent.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        clickName(""+s.getCommentId(),""+s.getUserId());
                    }
                });
            }
        };
        recyclerView.setAdapter(commentAdapter);
    }

    private static String htmlText(String text) {
        // String.valueOf turns a null into the text "null" before escaping, so a missing field
        // shows as that word.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    public void showLoadingLayout() {
        showProgressDialog();
    }


    public void hideLoadingLayout() {
        // The inline loading layout is set to GONE after the first finished request and is never
        // made visible again here. Later loads only use the progress dialog.
        loadingLayout.setVisibility(View.GONE);
        dismissProgressDialog();
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Only this message triggers a refetch; all others are left to the base class, which is
        // called first.
        if(messageEvent.getMessage().equals("refresh_course_comment")){
            getData();
        }
    }
}
