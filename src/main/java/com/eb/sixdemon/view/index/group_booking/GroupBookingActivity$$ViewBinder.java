/*
 * Butter Knife binder that looks up four views of the group-booking screen in the given source,
 * stores them in the target activity's fields, and hooks debounced click listeners on two of them
 * to the activity's groupBooking and onViewClicked methods; unbind later clears those same four
 * fields.
 */
package com.eb.sixdemon.view.index.group_booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class GroupBookingActivity$$ViewBinder<T extends GroupBookingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so each of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_money, "field 'rvMoney'");
    target.rvMoney = finder.castView(view, R.id.rv_money, "field 'rvMoney'");
    view = finder.findRequiredView(source, R.id.tv_group_booking, "field 'tvGroupBooking' and method 'groupBooking'");
    target.tvGroupBooking = finder.castView(view, R.id.tv_group_booking, "field 'tvGroupBooking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupBooking();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.ll_open_vip, "field 'llOpenVip' and method 'onViewClicked'");
    target.llOpenVip = finder.castView(view, R.id.ll_open_vip, "field 'llOpenVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind so the activity drops its references to the views.
    target.rvMoney = null;
    target.tvGroupBooking = null;
    target.tvMoney = null;
    target.llOpenVip = null;
  }
}
