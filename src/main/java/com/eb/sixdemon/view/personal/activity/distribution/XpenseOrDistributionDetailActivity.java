/*
 * Shows a paged list of either consumption records or distribution details for one user, chosen by
 * the "type" extra. initData reads the extras, builds the adapter over the shared myIncomes list,
 * registers refresh and load-more handlers, then triggers a refresh. Each path, and picking a
 * month, calls loadConsumeData with the endpoint that type selects. A page-1 result replaces the
 * list and later pages append to it.
 */
package com.eb.sixdemon.view.personal.activity.distribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.EBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.TimeDialogUtil;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的消费或者分销
 */
public class XpenseOrDistributionDetailActivity extends BaseActivity {

    /**
     * These three fields are filled by the binder's bind and cleared by its unbind.
     */
    @Bind(R.id.tv_filter_date)
    TextView tvFilterDate;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * A type of 2 selects the consume endpoint and row layout; any other value selects the invite
     * detail endpoint and layout.
     */
    private int type;
    private String userId;

    /**
     * @param type 2 加载消费记录，其他加载分销详情；1 时标题显示分销详情
     */
    public static void launch(Context context, int type,String userId) {
        // initData reads these extras back; a missing "type" becomes 0.
        context.startActivity(new Intent(context, XpenseOrDistributionDetailActivity.class)
                .putExtra("type", type)
                .putExtra("userId",userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xpense_or_distribution_detail);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // Only type 1 gets the distribution title; 0, 2 and any other value get the
        // consumption-record title.
        return getIntent().getIntExtra("type", 0)==1?"分销详情":"消费记录";
    }

    /**
     * The adapter keeps this list, and loadConsumeData changes it in place, so reassigning it
     * would leave the adapter showing a stale list.
     */
    private List<EBean> myIncomes;

    /**
     * The page counter starts at 1. Refresh and a date pick reset it to 1, load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int page = 1;

    private CommonAdapter<EBean> adapter;

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        userId = getIntent().getStringExtra("userId");
        // The list must exist before initMyIncomeList, because the adapter captures this
        // reference.
        myIncomes = new ArrayList<>();

        initMyIncomeList();

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised first so the request asks for the next page; the error
                // handler undoes it.
                page++;
                if(type==2){
                    loadConsumeData("/app/account/listConsumRecord");
                }else{
                    loadConsumeData("/app/account/listMyInviteDtail");
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if(type==2){
                    loadConsumeData("/app/account/listConsumRecord");
                }else{
                    loadConsumeData("/app/account/listMyInviteDtail");
                }
            }
        });
        // autoRefresh runs onRefresh, which loads page 1, so this is the initial load.
        srl.autoRefresh();
    }

    /**
     * Sends a GET with the user token, the filter label's text, a page size of 10, the current
     * page and userId. Both endpoints use the same parameter builder.
     */
    private void loadConsumeData(String url) {
        showProgressDialog();
        RxHttp.get(url)
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listConsumRecord(tvFilterDate.getText().toString(),10,page, userId))
                .asDataParserList(EBean.class)
                .as(RxLife.asOnMain(this)).subscribe(new Consumer<List<EBean>>() {
            @Override
            public void accept(List<EBean> eBeanList) throws Exception {
                srl.finishRefresh();
                srl.finishLoadMore();
                hideLoadingLayout();
                dismissProgressDialog();
                // For example, a refresh after three pages (30 rows) clears them all and shows
                // only the new first 10.
                if (page==1){
                    myIncomes.clear();
                }
                myIncomes.addAll(eBeanList);
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        }, new OnError() {
            @Override
            public void onError(ErrorInfo error) throws Exception {
                srl.finishRefresh();
                srl.finishLoadMore();
                hideLoadingLayout();
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
                // If page 3 fails, the counter drops back to 2, so the next load-more asks for 3
                // again. Page 1 never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    private void initMyIncomeList() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<EBean>(XpenseOrDistributionDetailActivity.this, R.layout.item_my_income, myIncomes) {

            @Override
            protected void convert(ViewHolder holder, EBean s, int position) {
                if(type==2){
                    holder.setText(R.id.tv_title_name,s.getConsumName());
                    holder.setText(R.id.tv_time,s.getCreateTime());
                    holder.setText(R.id.tv_money,s.getAmount());
                }else{
                    holder.setText(R.id.tv_income_type,"+");
                    holder.setText(R.id.tv_title_name,s.getTitle());
                    holder.setText(R.id.tv_time,s.getCreateTime());
                    holder.setText(R.id.tv_money,s.getAwardMoney()+"");
                }
            }
        };
        // This layout is shown while myIncomes is empty.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvList.setAdapter(adapter);

    }


    @OnClick(R.id.tv_filter_date)
    public void filterDate() {
        TimeDialogUtil.showTimePicker(XpenseOrDistributionDetailActivity.this, null, null,
                null,
                true, true, false, false, false, false, new TimeDialogUtil.onTimeCallBack() {
                    @Override
                    public void onTime(long time) {
                        // The picked time is written to the label as year-month, and
                        // loadConsumeData reads that text as the filter.
                        tvFilterDate.setText(TimeUtil.timeToData(time, "yyyy-MM"));
                        // Resetting to page 1 makes the new month's result replace the rows of the
                        // previous month instead of being appended to them.
                        page = 1;
                        if(type==2){
                            loadConsumeData("/app/account/listConsumRecord");
                        }else{
                            loadConsumeData("/app/account/listMyInviteDtail");
                        }
                    }
                });
    }

}
