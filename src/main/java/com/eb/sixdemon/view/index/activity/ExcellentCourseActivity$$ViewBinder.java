/*
 * Binds the three views of ExcellentCourseActivity from its layout. For each field, bind looks up
 * the view by id in the source, casts it to the field's declared type and assigns it; the quoted
 * field name identifies the field if a required view is missing. unbind sets the same three fields
 * back to null.
 */
package com.eb.sixdemon.view.index.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhpan.bannerview.BannerViewPager;

public class ExcellentCourseActivity$$ViewBinder<T extends com.eb.sixdemon.view.index.activity.ExcellentCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner_view, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.sl_tab, "field 'slTab'");
    target.slTab = finder.castView(view, R.id.sl_tab, "field 'slTab'");
    view = finder.findRequiredView(source, R.id.vp_excellent_list, "field 'vpExcellentList'");
    target.vpExcellentList = finder.castView(view, R.id.vp_excellent_list, "field 'vpExcellentList'");
  }

  @Override 
  public void unbind(T target) {
    target.bannerView = null;
    target.slTab = null;
    target.vpExcellentList = null;
  }
}
