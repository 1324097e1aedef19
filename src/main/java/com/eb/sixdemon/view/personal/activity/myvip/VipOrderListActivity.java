/*
 * Shows a paged list of the user's membership purchase records, with pull-to-refresh and
 * load-more. initData builds the adapter over mDatas first, then registers the refresh listener
 * and calls autoRefresh, so the first request goes out with page 1. A page-1 reply replaces the
 * list and later pages are appended. A failed load-more moves page back so the next attempt asks
 * for the same page again.
 */
package com.eb.sixdemon.view.personal.activity.myvip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.VipRecordingBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class VipOrderListActivity extends BaseActivity {

    @Bind(R.id.rv_vip_order_list)
    RecyclerView rvVipOrderList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    private CommonAdapter<VipRecordingBean> adapter;
    private List<VipRecordingBean> mDatas;
    /**
     * Page numbers start at 1. onRefresh resets this to 1, onLoadMore raises it before requesting,
     * and a failed request lowers it again when it is above 1.
     */
    private int page = 1;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VipOrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_order_list);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "会员开通记录";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        mDatas = new ArrayList<>();
        // The adapter has to exist before autoRefresh starts a load, because the success callback
        // notifies it.
        initMyIncomeList();
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // Starts the first load through onRefresh, which is where page is set to 1.
        srl.autoRefresh();
    }

    private void loadData() {
        showProgressDialog();

        RxHttp.get("/app/account/listOpenMember")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listMyGroupBuy(10, page, UserUtil.getInstanse().getUserId()))
                .asDataParserList(VipRecordingBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<VipRecordingBean>>() {
                    @Override
                    public void accept(List<VipRecordingBean> beans) throws Exception {
                        // Both finish calls run whether a refresh or a load-more started the
                        // request, so the indicator that is not active is simply unaffected.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        dismissProgressDialog();
                        // Page 1 comes from a refresh and replaces the old rows; a later page is
                        // appended to the rows already shown.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(beans);
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // For example, a failed request for page 3 sets page back to 2, while a
                        // failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        srl.finishRefresh();
                        srl.finishLoadMore();

                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });

    }

    private void initMyIncomeList() {
        rvVipOrderList.setLayoutManager(new LinearLayoutManager(this));
        // loadData changes mDatas in place and then tells this adapter to redraw.
        adapter = new CommonAdapter<VipRecordingBean>(this, R.layout.item_my_income, mDatas) {
            @Override
            protected void convert(ViewHolder holder, VipRecordingBean bean, int position) {
                // Every row puts a yuan sign in the type slot, and appending "" turns the amount
                // into text.
                holder.setText(R.id.tv_income_type, "￥");
                holder.setText(R.id.tv_title_name, bean.getRecordName());
                holder.setText(R.id.tv_time, bean.getCreateTime());
                holder.setText(R.id.tv_money, bean.getAmount() + "");
            }
        };
        rvVipOrderList.setAdapter(adapter);
        // The empty layout shows while mDatas has no records, for example after a refresh that
        // returns none.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
    }
}
