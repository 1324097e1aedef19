/*
 * Shows a paged, pull-to-refresh grid of live sessions, choosing which list to request from the
 * title passed in the arguments. initData reads the title, builds the grid and adapter, attaches
 * refresh and load-more handlers, and then calls autoRefresh, which fires the refresh handler for
 * page one. getData sends the request through LiveController with the user token. setData merges
 * the results into datas, switches the layout manager and marks the end of data. Tapping a tile
 * opens the live player for that session.
 */
package com.eb.sixdemon.view.index.fragment;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.LiveListBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.LiveController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.view.index.live.LivePlayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment {


    @Bind(R.id.rv_live)
    RecyclerView rvLive;
    private CommonAdapter<LiveListBean.DataBean> adapter;
    /**
     * Backing list shared by the adapter, setData and the click listener; it is created once in
     * initRvLive.
     */
    private List<LiveListBean.DataBean> datas;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Title from the arguments; it decides the status sent in every request, so it must be set
     * before getData runs.
     */
    private String title;
    LiveController liveController;
    /**
     * One-based page; incremented before load-more requests and restored on failure.
     */
    int page = 1;
    int limit = Constant.limit;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initData() {

        title = getArguments().getString("title");
        // The list, adapter and layout manager are set up before the listener, so the refresh
        // started by autoRefresh finds them ready.
        initRvLive();
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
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
        // Starts the refresh animation and the onRefresh handler, so the first page is loaded with
        // page already at 1.
        srl.autoRefresh();
    }

    private void getData() {
        if (liveController == null){
            liveController = new LiveController();
        }
        // A title equal to the first label sends status 1; any other title sends 2.
        liveController.getLiveList(UserUtil.getInstanse().getToken(), title.equals("直播中") ? 1:2, page, limit, this, new onCallBack<LiveListBean>() {
            @Override
            public void onSuccess(LiveListBean liveListBean) {
                srl.finishLoadMore();
                srl.finishRefresh();
                setData(liveListBean.getData());
            }

            @Override
            public void onFail(String msg) {
                // Keeps a failed load-more from skipping a page; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                srl.finishLoadMore();
                srl.finishRefresh();
                showErrorToast(msg);
            }
        });

    }



    private void setData(List<LiveListBean.DataBean> data) {
        // Page 1 replaces the contents; later pages append.
        if (page == 1){
            datas.clear();
        }
            datas.addAll(data);
            // An empty list gets a linear layout and a non-empty one gets a two-column grid. The
            // manager is replaced only when the kind of layout changes.
            if (datas.size() == 0){
                if (rvLive.getLayoutManager() instanceof GridLayoutManager) {
                    rvLive.setLayoutManager(new LinearLayoutManager(getContext()));
                }
            }else if (!(rvLive.getLayoutManager() instanceof GridLayoutManager)) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
                rvLive.setLayoutManager(gridLayoutManager);
            }
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            // A page shorter than limit ends load-more. With limit 10, a reply of 6 shows the
            // no-more-data footer, while a full page re-enables load-more.
            if (data.size() < limit) {
                srl.finishLoadMoreWithNoMoreData();
            } else {
                srl.setNoMoreData(false);
            }
        }

    private void initRvLive() {
        datas = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        rvLive.setLayoutManager(gridLayoutManager);
        adapter = new CommonAdapter<LiveListBean.DataBean>(getContext(), R.layout.item_live, datas) {
            @Override
            protected void convert(ViewHolder holder, LiveListBean.DataBean s, int position) {
                holder.setImageViewByGlide(R.id.ivCover,s.getCover(),R.drawable.img_defaultimg);
                holder.setText(R.id.tvName,s.getTeacher());
                holder.setText(R.id.tvCount,s.getWatchNum() + "");
                holder.setText(R.id.tvTitle,s.getTheme());
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Whatever the title, the tapped session's live id and cover are passed to
                // LivePlayActivity.
                if (title.equals("预告")) {
                    LivePlayActivity.launch(getActivity(), datas.get(position).getLiveId(),datas.get(position).getCover());
                }else {
                    LivePlayActivity.launch(getActivity(), datas.get(position).getLiveId(),datas.get(position).getCover());
                }
            }
        });
        rvLive.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // In the two-column grid an odd adapter position is the right column, so those
                // tiles get a 7dp left gap from the left tile. Positions 1 and 3 get the gap; 0
                // and 2 do not.
                if (parent.getChildAdapterPosition(view) % 2 != 0) {
                    outRect.left = DisplayUtil.dip2px(getContext(), 7);
                }
            }
        });
        rvLive.setAdapter(adapter);
    }
}
