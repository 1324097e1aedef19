/*
 * Looks up each checkout view by id in the source and casts it into the matching field of the
 * activity. Clicks on the two payment rows and on the pay button all go to the activity's single
 * onViewClicked, which tells them apart by view id. unbind nulls the same seven fields that bind
 * filled.
 */
package com.eb.sixdemon.view.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class PaymentCashierActivity$$ViewBinder<T extends PaymentCashierActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so a layout
    // lacking any of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.tvCourseTitle, "field 'tvCourseTitle'");
    target.tvCourseTitle = finder.castView(view, R.id.tvCourseTitle, "field 'tvCourseTitle'");
    view = finder.findRequiredView(source, R.id.ivWeChat, "field 'ivWeChat'");
    target.ivWeChat = finder.castView(view, R.id.ivWeChat, "field 'ivWeChat'");
    view = finder.findRequiredView(source, R.id.llWeChat, "field 'llWeChat' and method 'onViewClicked'");
    target.llWeChat = finder.castView(view, R.id.llWeChat, "field 'llWeChat'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a row or on Pay
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAliPay, "field 'ivAliPay'");
    target.ivAliPay = finder.castView(view, R.id.ivAliPay, "field 'ivAliPay'");
    view = finder.findRequiredView(source, R.id.llAliPay, "field 'llAliPay' and method 'onViewClicked'");
    target.llAliPay = finder.castView(view, R.id.llAliPay, "field 'llAliPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvCourseTitle = null;
    target.ivWeChat = null;
    target.llWeChat = null;
    target.ivAliPay = null;
    target.llAliPay = null;
    target.tvPay = null;
    target.tvPrice = null;
  }
}
