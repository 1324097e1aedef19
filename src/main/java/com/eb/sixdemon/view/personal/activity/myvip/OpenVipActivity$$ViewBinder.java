/*
 * Wires six views of the membership purchase screen into the activity's fields by looking each one
 * up by id and casting it to the field's type. It also sends taps on the pay and notice views to
 * onViewClicked. bind needs the layout in place first, because a missing id fails with the quoted
 * field description. unbind clears the same six fields so the activity stops holding these views
 * after teardown.
 */
package com.eb.sixdemon.view.personal.activity.myvip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;
import com.eb.sixdemon.widget.ScrollWebView;

public class OpenVipActivity$$ViewBinder<T extends com.eb.sixdemon.view.personal.activity.myvip.OpenVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
    // The description names both the field and the method, so a failure here shows that the click
    // handler has lost its view too.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    // The debouncing listener drops a second tap that lands before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, and onViewClicked tells the two views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onViewClicked'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These are the same fields bind assigns; any field added to bind also has to be cleared here.
    target.tvMoney = null;
    target.webview = null;
    target.tvPayMoney = null;
    target.cbAgree = null;
    target.tvPay = null;
    target.tvNotice = null;
  }
}
