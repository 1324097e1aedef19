/*
 * Connects MyIncomeOrMoneyActivity to its inflated layout. bind looks up each required view in
 * source by resource id, casts it, and stores it in the matching target field. unbind clears those
 * fields again. The withdraw view also gets a click listener that forwards to the activity's
 * withdraw method. bind must run after the layout exists and before any bound field is read.
 */
package com.eb.sixdemon.view.personal.activity.income;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyIncomeOrMoneyActivity$$ViewBinder<T extends MyIncomeOrMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // The description names both the field and the click method, so an error for a missing view
    // covers both bindings.
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'withdraw'");
    target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
      }
    });
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.rv_income_list, "field 'rvIncomeList'");
    target.rvIncomeList = finder.castView(view, R.id.rv_income_list, "field 'rvIncomeList'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = finder.castView(view, R.id.rl_bg, "field 'rlBg'");
    view = finder.findRequiredView(source, R.id.tv_money_title, "field 'tvMoneyTitle'");
    target.tvMoneyTitle = finder.castView(view, R.id.tv_money_title, "field 'tvMoneyTitle'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    target.tvMoney = null;
    target.tvWithdraw = null;
    target.tabLayout = null;
    target.rvIncomeList = null;
    target.rlBg = null;
    target.tvMoneyTitle = null;
    target.srl = null;
  }
}
