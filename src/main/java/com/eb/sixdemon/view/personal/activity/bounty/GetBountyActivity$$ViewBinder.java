/*
 * Binds GetBountyActivity's view fields to views looked up by id in the given source, and sends
 * clicks on the claim button to the activity's onViewClicked. unbind nulls those fields again.
 * Every lookup is required, so bind can only succeed once the layout holding all eight ids is in
 * place.
 */
package com.eb.sixdemon.view.personal.activity.bounty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class GetBountyActivity$$ViewBinder<T extends com.eb.sixdemon.view.personal.activity.bounty.GetBountyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws when an id is absent, and
    // castView throws when the view is not of the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // The description names both the field and the method, so an error for a missing view says
    // what depended on it.
    view = finder.findRequiredView(source, R.id.tv_get_bounty, "field 'tvGetBounty' and method 'onViewClicked'");
    target.tvGetBounty = finder.castView(view, R.id.tv_get_bounty, "field 'tvGetBounty'");
    // The listener goes on the same view that was assigned to tvGetBounty, and the debouncing
    // wrapper drops rapid repeat clicks before the handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
  }

  @Override
  public void unbind(T target) {
    target.tvTime = null;
    target.llTime = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.llContent = null;
    target.tvGetBounty = null;
    target.tvDesc = null;
  }
}
