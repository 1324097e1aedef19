/*
 * Connects IndexFragment's view fields to the views of its inflated layout and wires its click
 * handlers. bind looks up each id in source through the Finder, casts the view to the field's type
 * and stores it on the target. The five entry rows and the VIP block also get a debouncing click
 * listener that forwards to one of the target's two onViewClicked overloads. unbind clears the
 * same thirteen fields, so the fields are usable only between the two calls.
 */
package com.eb.sixdemon.view.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is absent from source, and the description string names
     * the field and method in that failure message. Views are looked up in a fixed order: first
     * the five entry rows that have listeners, then the plain fields, then rl_vip.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.llDayListen, "field 'llDayListen' and method 'onViewClicked'");
        target.llDayListen = finder.castView(view, R.id.llDayListen, "field 'llDayListen'");
        // ButterKnife's debouncing listener swallows a repeat click that arrives right after one
        // it has just passed on. All five rows share onViewClicked(View), which tells them apart
        // by view id and has its own double-click guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.llClass, "field 'llClass' and method 'onViewClicked'");
        target.llClass = finder.castView(view, R.id.llClass, "field 'llClass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.llLive, "field 'llLive' and method 'onViewClicked'");
        target.llLive = finder.castView(view, R.id.llLive, "field 'llLive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.llGroup, "field 'llGroup' and method 'onViewClicked'");
        target.llGroup = finder.castView(view, R.id.llGroup, "field 'llGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.llEmail, "field 'llEmail' and method 'onViewClicked'");
        target.llEmail = finder.castView(view, R.id.llEmail, "field 'llEmail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        // These six views are stored without listeners. The fragment attaches its own listeners to
        // llMoreRecommendClass and llMoreAllClass in initData.
        view = finder.findRequiredView(source, R.id.llMoreRecommendClass, "field 'llMoreRecommendClass'");
        target.llMoreRecommendClass = finder.castView(view, R.id.llMoreRecommendClass, "field 'llMoreRecommendClass'");
        view = finder.findRequiredView(source, R.id.recyclerViewRecommendClass, "field 'recyclerViewRecommendClass'");
        target.recyclerViewRecommendClass = finder.castView(view, R.id.recyclerViewRecommendClass, "field 'recyclerViewRecommendClass'");
        view = finder.findRequiredView(source, R.id.llMoreAllClass, "field 'llMoreAllClass'");
        target.llMoreAllClass = finder.castView(view, R.id.llMoreAllClass, "field 'llMoreAllClass'");
        view = finder.findRequiredView(source, R.id.recyclerViewAllClass, "field 'recyclerViewAllClass'");
        target.recyclerViewAllClass = finder.castView(view, R.id.recyclerViewAllClass, "field 'recyclerViewAllClass'");
        view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        // The field names differ from their ids: banner_view is stored in indexBanner and
        // tv_open_go in ivOpenVip.
        view = finder.findRequiredView(source, R.id.banner_view, "field 'indexBanner'");
        target.indexBanner = finder.castView(view, R.id.banner_view, "field 'indexBanner'");
        view = finder.findRequiredView(source, R.id.tv_open_go, "field 'ivOpenVip'");
        target.ivOpenVip = finder.castView(view, R.id.tv_open_go, "field 'ivOpenVip'");
        // rl_vip is routed to the no-argument onViewClicked overload, so the clicked view p0 is
        // not passed on.
        view = finder.findRequiredView(source, R.id.rl_vip, "field 'rlVip' and method 'onViewClicked'");
        target.rlVip = finder.castView(view, R.id.rl_vip, "field 'rlVip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked();
          }
        });
      }

  /**
   * Nulls every field that bind set, all thirteen, so the fragment stops holding view references.
   * The click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.llDayListen = null;
    target.llClass = null;
    target.llLive = null;
    target.llGroup = null;
    target.llEmail = null;
    target.llMoreRecommendClass = null;
    target.recyclerViewRecommendClass = null;
    target.llMoreAllClass = null;
    target.recyclerViewAllClass = null;
    target.smartRefreshLayout = null;
    target.indexBanner = null;
    target.ivOpenVip = null;
    target.rlVip = null;
  }
}
