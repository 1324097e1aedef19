/*
 * Shows a paged list of offer posts, each with its nested comments, in a RecyclerView inside a
 * SmartRefreshLayout. initData builds the adapter and then picks the data source: with no
 * arguments it calls getData, otherwise it stores adoptId and calls getMyOffer. The refresh and
 * load-more listener later repeats the same choice by testing adoptId against -1. Both requests
 * share page, list and adapter; setData merges a successful page into list, and onFail rolls page
 * back. A single null entry in list stands for a loading row until the first result arrives, and a
 * "refresh_offer_list" event triggers an automatic refresh.
 */
package com.eb.sixdemon.view.personal.activity.offer;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.OfferListBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.GroupController;
import com.eb.sixdemon.network.onCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyOfferFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    MultiItemTypeAdapter<OfferListBean.DataBean> adapter;
    GroupController groupController;
    List<OfferListBean.DataBean> list;
    /**
     * page is 1-based. onRefresh resets it to 1 and onLoadMore increments it before the request,
     * so a failed request has to roll it back.
     */
    int page = 1;
    /**
     * Page size sent to the server, and also the threshold setData uses to decide whether more
     * pages exist.
     */
    int limit = Constant.limit;
    /**
     * -1 selects the plain list mode. Any value read from the arguments switches every later
     * request to getMyOffer.
     */
    int adoptId = -1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_offer;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        // This check must run after initRecyclerView, because both request callbacks write into
        // the list and adapter created there.
        if (getArguments() == null) {
            getData();
        } else {
            // getInt returns 0 when the key is absent, so a bundle without "adoptId" still selects
            // getMyOffer, with id 0.
            adoptId = getArguments().getInt("adoptId");
            getMyOffer();
        }
    }

    private void getMyOffer() {
        if (null == groupController)
            groupController = new GroupController();
        // The fragment is passed as the owner of the request. Both callbacks call finishLoadMore
        // and finishRefresh, so the header or footer stops spinning whichever gesture started the
        // request.
        groupController.getMyOfferList(adoptId, UserUtil.getInstanse().getToken(), page, limit, this, new onCallBack<OfferListBean>() {
            @Override
            public void onSuccess(OfferListBean offerListBean) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                setData(offerListBean.getData());
            }

            @Override
            public void onFail(String msg) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                // Undoes the increment made by onLoadMore so the next load-more asks for the same
                // page again; page never drops below 1.
                if (page > 1)
                    page--;
                // When the very first request fails, this removes the null placeholder so the list
                // does not keep showing a loading row.
                if (!list.isEmpty() && list.get(0) == null) {
                    list.clear();
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                showErrorToast(msg);
            }
        });
    }

    private void getData() {
        if (null == groupController)
            groupController = new GroupController();
        groupController.getOfferList(UserUtil.getInstanse().getToken(), page,limit, this, new onCallBack<OfferListBean>() {
            @Override
            public void onSuccess(OfferListBean offerListBean) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                setData(offerListBean.getData());
            }

            @Override
            public void onFail(String msg) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                if (page > 1)
                    page--;
                if (!list.isEmpty() && list.get(0) == null) {
                    list.clear();
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                showErrorToast(msg);
            }
        });

    }

    /**
     * On page 1 the whole list is replaced, including the null placeholder; later pages are
     * appended to it.
     */
    private void setData(List<OfferListBean.DataBean> data) {
        if (page == 1)
            list.clear();
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A short page means the last page was reached. With limit 10, a reply of 7 items switches
        // the footer to "no more data", while a reply of 10 re-enables load-more.
        if (data.size() < limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The single null entry is a placeholder that the first delegate renders as a loading row
        // until setData clears it.
        list = new ArrayList<>();
        list.add(null);
        if (adapter == null) {
            adapter = new MultiItemTypeAdapter<OfferListBean.DataBean>(getActivity().getApplicationContext(), list);
        }
        // Delegates are chosen by nullness: null items use the loading layout and non-null items
        // use the offer layout, so every entry matches exactly one delegate.
        adapter.addItemViewDelegate(new ItemViewDelegate<OfferListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(OfferListBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, OfferListBean.DataBean dataBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<OfferListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_my_offer;
            }

            @Override
            public boolean isForViewType(OfferListBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, OfferListBean.DataBean dataBean, int position) {
                holder.setVisible(R.id.tvAdoptedState,false);
                holder.setText(R.id.tvTitle, dataBean.getTitle());
                holder.setText(R.id.tvName, dataBean.getNikeName());
                holder.setText(R.id.tvContent, dataBean.getContent());
                holder.setText(R.id.tvTime, dataBean.getCreateTime());
                holder.setImageViewByGlide(R.id.ivPortrait, dataBean.getPortrait(), R.drawable.img_defaulthead);

                //等待悬赏（回复状态）
                holder.setVisible(R.id.tvAnswerState, false);

                // An adoptId of 0 shows the sign and the formatted money amount and hides the
                // adopted-state label; any other value does the reverse.
                if (dataBean.getAdoptId() == 0) {
                    holder.setVisible(R.id.tvAdoptedState,false);
                    holder.setVisible(R.id.tvSign, true);
                    holder.setVisible(R.id.tvPrice, true);
                    holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(dataBean.getMoney()));
                } else {
                    holder.setVisible(R.id.tvAdoptedState,true);
                    holder.setVisible(R.id.tvSign, false);
                    holder.setVisible(R.id.tvPrice, false);
                }
                // Every bind gives the nested comment list a fresh layout manager and adapter, so
                // a recycled row never keeps the previous offer's comments.
                RecyclerView commentList = (RecyclerView) holder.getView(R.id.rlv_comment_list);
                List<OfferListBean.DataBean.CommentsBean> comments = dataBean.getComments();
                setCommentChild(commentList, comments);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The null check skips the loading placeholder row, which has no reward id to
                // open.
                if (list.get(position) != null)
                    MyOfferDetailActivity.launch(getActivity(), list.get(position).getRewardId());
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request; onFail in either request method
                // decrements it again.
                page++;
                if (adoptId != -1)
                    getMyOffer();
                else
                    getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if (adoptId != -1)
                    getMyOffer();
                else
                    getData();
            }
        });
    }

    /**
     * Each comment is rendered from an HTML string with the author's name in color #52A7FF. The
     * author's name is followed either by a colon and the content, or, when a reply target exists,
     * by the reply text, the colored target name and the content.
     */
    private void setCommentChild(RecyclerView commentList, List<OfferListBean.DataBean.CommentsBean> comments) {
        commentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentList.setNestedScrollingEnabled(false);
        CommonAdapter<OfferListBean.DataBean.CommentsBean> commentAdapter = new CommonAdapter<OfferListBean.DataBean.CommentsBean>(getActivity(), R.layout.item_comment_child, comments) {
            @Override
            protected void convert(ViewHolder holder, OfferListBean.DataBean.CommentsBean commentBean, int position) {
                TextView tvContent = holder.getView(R.id.tvContent);
                String nikeName = commentBean.getNikeName();
                String toNikeName = commentBean.getToNikeName();
                // TextUtils.isEmpty treats both null and "" as having no reply target, which gives
                // the plain "name:content" form.
                if (TextUtils.isEmpty(toNikeName)) {
                    String result = "<font color='#52A7FF'>" + nikeName
                            + "</font>:<font color='#52A7FF'></font>"
                            + commentBean.getCommentContent();
                    tvContent.setText(Html.fromHtml(result));
                } else {
                    String result = "<font color='#52A7FF'>" + nikeName
                            + "</font>回复<font color='#52A7FF'>"
                            + toNikeName + "</font>："
                            + commentBean.getCommentContent();
                    tvContent.setText(Html.fromHtml(result));
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
                int margin = DisplayUtil.dip2px(getActivity(), 12);
                // Only the last comment gets a bottom margin, so comments are spaced 12dp apart
                // with 12dp below the final one. With 3 comments, positions 0 and 1 get a bottom
                // margin of 0 and position 2 gets 12dp.
                if (position == comments.size() - 1)
                    lp.setMargins(margin, margin, margin, margin);
                else
                    lp.setMargins(margin, margin, margin, 0);
                tvContent.setLayoutParams(lp);
            }
        };
        commentList.setAdapter(commentAdapter);
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Other messages are handled only by the base class. autoRefresh leads to onRefresh, which
        // resets page to 1 and reloads through the current mode.
        if (messageEvent.getMessage().equals("refresh_offer_list")) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
