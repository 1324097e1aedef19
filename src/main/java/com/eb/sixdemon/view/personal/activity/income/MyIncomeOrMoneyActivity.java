/*
 * Shows either the user's income balance (type 1) or bonus balance (any other type), with a paged
 * list of records split into two tabs. initData styles the screen for the type, builds the adapter
 * and starts a first refresh. Each tab switch calls refreshData with payType 1 or 2. loadData then
 * runs the balance and record requests together, and page, myIncomes and payType1 are shared state
 * that later load-more calls and the row renderer depend on.
 */
package com.eb.sixdemon.view.personal.activity.income;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.MoneyDetailBean;
import com.eb.sixdemon.bean.TotalMoneyBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.view.personal.activity.bounty.GetBountyActivity;
import com.eb.sixdemon.view.personal.activity.withdraw.WithdrawActivity;
import com.eb.sixdemon.view.rule.RuleActivity;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MyIncomeOrMoneyActivity extends BaseActivity {
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_withdraw)
    TextView tvWithdraw;
    @Bind(R.id.tabLayout)
    XTabLayout tabLayout;
    @Bind(R.id.rv_income_list)
    RecyclerView rvIncomeList;


    @Bind(R.id.rl_bg)
    RelativeLayout rlBg;
    @Bind(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * 1 selects the income texts and endpoints. Any other value, including the default 0 when the
     * extra is missing, selects the bonus ones.
     */
    private int type;
    /**
     * One-based page sent with the list request. It is reset to 1 on refresh, incremented on
     * load-more, and stepped back when a load-more fails before its list arrives.
     */
    private int page = 1;
    private List<MoneyDetailBean> myIncomes;
    private CommonAdapter<MoneyDetailBean> adapter;
    /**
     * payType of the latest load. Every row reads it in convert, so all visible rows show the same
     * sign.
     */
    private int payType1;

    public static void launch(Context context, int type) {
        context.startActivity(new Intent(context, MyIncomeOrMoneyActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return getIntent().getIntExtra("type", 0) == 1 ? "我的收入" : "我的奖励金";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        type = getIntent().getIntExtra("type", 0);
        // Created before initMyIncomeList because the adapter is constructed with this list.
        myIncomes = new ArrayList<>();
        initMyIncomeList();
        if (type == 1) {
            tvMoneyTitle.setText("我的收入");
            rlBg.setBackgroundResource(R.drawable.wodeshouru_bg);
            tvWithdraw.setBackgroundResource(R.drawable.bg_income_withdraw);
            tvWithdraw.setText("提现");
            tvWithdraw.setTextColor(Color.parseColor("#A85D20"));

            refreshData(1);
        } else {

            // Only the bonus screen shows the right-hand title text that triggers onRightClick.
            setRightText("规则说明");
            setRightTextColor(Color.parseColor("#BABFCD"));

            tvMoneyTitle.setText("我的奖励金");
            rlBg.setBackgroundResource(R.drawable.wodejianglijin_bg);
            tvWithdraw.setBackgroundResource(R.drawable.bg_income_get);
            tvWithdraw.setText("获取");
            tvWithdraw.setTextColor(Color.parseColor("#FFDAAF"));
            refreshData(1);
        }


        // In the listener below, position 0 maps to payType 1 and position 1 to payType 2. The
        // initial refreshData(1) above matches the first tab.
        tabLayout.addTab(tabLayout.newTab().setText("收入"));
        tabLayout.addTab(tabLayout.newTab().setText("支出"));
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(this, 70));
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    refreshData(1);
                } else {
                    refreshData(2);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });


    }

    /**
     * Replaces the refresh listener on each call so both callbacks capture the new payType.
     * autoRefresh then runs onRefresh, reloading page 1. For example, choosing the second tab
     * reloads page 1 with payType 2.
     */
    private void refreshData(int payType) {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request so loadData asks for the next page.
                page++;
                if (type == 1) {
                    loadData("/app/account/getMyIncome", "/app/account/listMyIncomeOrExpenditure", payType);
                } else {
                    loadData("/app/myBonus/getMyBonusCount", "/app/myBonus/listMyBonusRecord", payType);

                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if (type == 1) {
                    loadData("/app/account/getMyIncome", "/app/account/listMyIncomeOrExpenditure", payType);
                } else {
                    loadData("/app/myBonus/getMyBonusCount", "/app/myBonus/listMyBonusRecord", payType);

                }
            }
        });
        srl.autoRefresh();
    }

    private void loadData(String url, String typeUrl, int payType) {
        // Kept in a field because the adapter renders rows after this call returns.
        payType1 = payType;
        showProgressDialog();
        Observable<TotalMoneyBean> bannerlistRequest = RxHttp.get(url)
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                .asDataParser(TotalMoneyBean.class);

        // An array element, so the anonymous handlers can write and read it. It records whether
        // this call's record list arrived before an error.
        final boolean[] listLoaded = {false};
        Observable<List<MoneyDetailBean>> recommendCouresListRequest = RxHttp.get(typeUrl)
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.typeUrl(10, page, payType, UserUtil.getInstanse().getUserId()))
                .asDataParserList(MoneyDetailBean.class);
        // merge delivers both responses in arrival order, so accept tells them apart by type. The
        // completion Action runs only after both requests finish, and an error from either ends
        // the stream in onError.
        Observable.merge(bannerlistRequest, recommendCouresListRequest)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object body) throws Exception {
                        if (body instanceof TotalMoneyBean) {
                            TotalMoneyBean totalMoneyBean = ((TotalMoneyBean) body);
                            if (type == 1) {
                                tvMoney.setText(totalMoneyBean.getIncome());
                            } else {
                                tvMoney.setText(totalMoneyBean.getBonusCount());
                            }

                        } else if (body instanceof List) {
                            // Page 1 replaces the old rows; later pages, such as page 3, are
                            // appended after the existing ones.
                            if (page == 1) {
                                myIncomes.clear();
                            }
                            myIncomes.addAll((List<MoneyDetailBean>) body);
                            listLoaded[0] = true;
                        }
                    }

                }, new OnError() {

                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A load-more that moved page from 2 to 3 and then failed before its list
                        // arrived puts page back to 2. The next load-more therefore asks for page
                        // 3 again. Page 1 is never lowered.
                        if (!listLoaded[0] && page > 1) page--;
                        // Both finish calls are made because the same handler serves refresh and
                        // load-more.
                        srl.finishLoadMore();
                        srl.finishRefresh();
                        dismissProgressDialog();
                        // Redrawn even on error, so rows already added, or cleared for page 1,
                        // become visible.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        srl.finishLoadMore();
                        srl.finishRefresh();
                        dismissProgressDialog();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRightClick() {
        RuleActivity.launch(this,6);
    }

    private void initMyIncomeList() {
        rvIncomeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MoneyDetailBean>(this, R.layout.item_my_income, myIncomes) {
            @Override
            protected void convert(ViewHolder holder, MoneyDetailBean bean, int position) {
                // Shows "+" for payType 1 and "-" for anything else. The sign comes from the
                // latest load, not from the row's own data.
                if (payType1 == 1) {
                    holder.setText(R.id.tv_income_type, "+");
                } else {
                    holder.setText(R.id.tv_income_type, "-");
                }
                holder.setText(R.id.tv_title_name, bean.getRecordName());
                holder.setText(R.id.tv_time, bean.getCreateTime());
                holder.setText(R.id.tv_money, bean.getAmount());
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvIncomeList.setAdapter(adapter);
    }

    @OnClick(R.id.tv_withdraw)
    public void withdraw() {
        // Passes whatever text tvMoney currently shows, which is the last balance response or the
        // layout's initial text.
        if (type == 1) {
            WithdrawActivity.launch(this, tvMoney.getText().toString());
        } else {
            GetBountyActivity.launch(this);
        }

    }
}
