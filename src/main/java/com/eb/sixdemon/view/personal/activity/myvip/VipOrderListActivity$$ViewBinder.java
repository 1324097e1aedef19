/*
 * Looks up the order list's recycler view and refresh layout by id, casts them into the activity's
 * fields, and unbind sets both back to null.
 */
package com.eb.sixdemon.view.personal.activity.myvip;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VipOrderListActivity$$ViewBinder<T extends com.eb.sixdemon.view.personal.activity.myvip.VipOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_vip_order_list, "field 'rvVipOrderList'");
    target.rvVipOrderList = finder.castView(view, R.id.rv_vip_order_list, "field 'rvVipOrderList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    target.rvVipOrderList = null;
    target.srl = null;
  }
}
