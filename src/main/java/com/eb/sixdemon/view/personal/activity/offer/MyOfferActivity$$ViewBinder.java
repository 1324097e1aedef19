/*
 * Connects MyOfferActivity's view fields to the views in a layout root and releases them again.
 * bind looks up each id on the source through the Finder, casts the view into the matching field
 * of the target, and hooks the publish text to the activity's click handler. unbind clears the
 * same five fields so the target no longer holds the views.
 */
package com.eb.sixdemon.view.personal.activity.offer;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.sixdemon.R;

public class MyOfferActivity$$ViewBinder<T extends MyOfferActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbAll, "field 'rbAll'");
    target.rbAll = finder.castView(view, R.id.rbAll, "field 'rbAll'");
    view = finder.findRequiredView(source, R.id.rbUnAdopted, "field 'rbUnAdopted'");
    target.rbUnAdopted = finder.castView(view, R.id.rbUnAdopted, "field 'rbUnAdopted'");
    view = finder.findRequiredView(source, R.id.rbAdopted, "field 'rbAdopted'");
    target.rbAdopted = finder.castView(view, R.id.rbAdopted, "field 'rbAdopted'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The tvPublish view is kept both as a field and as the click source. The debouncing listener
    // forwards its clicks to onViewClicked on the target.
    view = finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = finder.castView(view, R.id.tvPublish, "field 'tvPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rbAll = null;
    target.rbUnAdopted = null;
    target.rbAdopted = null;
    target.viewPager = null;
    target.tvPublish = null;
  }
}
