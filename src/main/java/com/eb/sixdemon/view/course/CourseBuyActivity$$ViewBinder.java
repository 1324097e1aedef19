/*
 * Wires a CourseBuyActivity's views into its fields, routes clicks on three of them to its
 * onViewClicked method, and later clears those fields. bind looks up each view by resource id in
 * the given source, casts it to the field's type and stores it on the target. unbind nulls the
 * same thirteen fields. bind must run after the activity's layout has been set, because each
 * lookup is required and ButterKnife throws when the id is absent.
 */
package com.eb.sixdemon.view.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;

public class CourseBuyActivity$$ViewBinder<T extends CourseBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing llTop view reports
    // both in the error.
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop' and method 'onViewClicked'");
    target.llTop = finder.castView(view, R.id.llTop, "field 'llTop'");
    // ButterKnife's debouncing listener suppresses repeated taps in quick succession before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three clickable views share one handler, and the activity tells them apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvBonus, "field 'tvBonus'");
    target.tvBonus = finder.castView(view, R.id.tvBonus, "field 'tvBonus'");
    view = finder.findRequiredView(source, R.id.ivCheck, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.ivCheck, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.llCheck, "field 'llCheck' and method 'onViewClicked'");
    target.llCheck = finder.castView(view, R.id.llCheck, "field 'llCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.llBalance, "field 'llBalance'");
    target.llBalance = finder.castView(view, R.id.llBalance, "field 'llBalance'");
    // tvPay is bound like llTop and llCheck, so the pay tap also goes through the debounced
    // listener.
    view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBuyText, "field 'tvBuyText'");
    target.tvBuyText = finder.castView(view, R.id.tvBuyText, "field 'tvBuyText'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; any later use of one of
   * these fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.llTop = null;
    target.ivCover = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvBonus = null;
    target.ivCheck = null;
    target.llCheck = null;
    target.tvTotalPrice = null;
    target.tvBalance = null;
    target.llBalance = null;
    target.tvPay = null;
    target.tvBuyText = null;
  }
}
