/*
 * Binds DistributionActivity's QR image, share button, count text, list and refresh layout by id.
 * It routes clicks on both the share button and the right-hand title text to one
 * onViewClicked(View) handler, which tells them apart by id. unbind clears the five fields but
 * leaves both listeners on their views.
 */
package com.eb.sixdemon.view.personal.activity.distribution;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class DistributionActivity$$ViewBinder<T extends com.eb.sixdemon.view.personal.activity.distribution.DistributionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.srl, "field 'smartRefreshLayout'");
    // tv_right is looked up only to attach its click listener, so no field is assigned and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivQrCode = null;
    target.tvShare = null;
    target.tvNum = null;
    target.rvList = null;
    target.smartRefreshLayout = null;
  }
}
