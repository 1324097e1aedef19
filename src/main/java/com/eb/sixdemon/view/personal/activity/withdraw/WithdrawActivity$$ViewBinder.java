/*
 * Connects WithdrawActivity's view fields to the inflated layout and routes its button clicks.
 * bind looks up each view by id in source, casts it to the field's type and stores it on the
 * target. Three of the views (all-withdraw, get-code and submit) also get a debouncing listener
 * that forwards to target.onViewClicked, which tells them apart by id. unbind clears the same
 * eleven fields so the activity stops holding its views.
 */
package com.eb.sixdemon.view.personal.activity.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each result is cast and stored right away and
    // is never needed again.
    View view1;
    // findRequiredView fails with the quoted description if the id is absent, so each of these
    // views must exist in the layout; castView likewise fails if the view is not of the field's
    // type.
    view1 = (View) finder.findRequiredView(source, R.id.edit_money, "field 'editMoney'");
    target.editMoney = (EditText) finder.castView(view1, R.id.edit_money, "field 'editMoney'");
    view1 = (View) finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) finder.castView(view1, R.id.tv, "field 'tv'");
    view1 = (View) finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay'");
    target.rlAlipay = (RelativeLayout) finder.castView(view1, R.id.rl_alipay, "field 'rlAlipay'");
    view1 = (View) finder.findRequiredView(source, R.id.tv_all_withdraw, "field 'tvAllWithdraw' and method 'onViewClicked'");
    target.tvAllWithdraw = (TextView) finder.castView(view1, R.id.tv_all_withdraw, "field 'tvAllWithdraw'");
    // The debouncing listener ignores a click that follows too closely on an earlier one, so a
    // double tap does not run onViewClicked twice; tv_get_code and tv_submit get the same wrapper.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = (View) finder.findRequiredView(source, R.id.et_ali_name, "field 'etAliName'");
    target.etAliName = (EditText) finder.castView(view1, R.id.et_ali_name, "field 'etAliName'");
    view1 = (View) finder.findRequiredView(source, R.id.et_ali_account, "field 'etAliAccount'");
    target.etAliAccount = (EditText) finder.castView(view1, R.id.et_ali_account, "field 'etAliAccount'");
    view1 = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view1, R.id.et_phone, "field 'etPhone'");
    view1 = (View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) finder.castView(view1, R.id.et_code, "field 'etCode'");
    view1 = (View) finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = (TextView) finder.castView(view1, R.id.tv_get_code, "field 'tvGetCode'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = (View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) finder.castView(view1, R.id.ll_content, "field 'llContent'");
    view1 = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) finder.castView(view1, R.id.tv_submit, "field 'tvSubmit'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field bound above back to null; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.editMoney = null;
    target.tv = null;
    target.rlAlipay = null;
    target.tvAllWithdraw = null;
    target.etAliName = null;
    target.etAliAccount = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.llContent = null;
    target.tvSubmit = null;
  }
}
