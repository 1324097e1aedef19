/*
 * Connects AboutActivity's layout to its fields. bind finds each required view by id in source and
 * stores it on target. For the four option rows it also attaches a debouncing listener that passes
 * every click to the single click method, which tells the rows apart by id. unbind sets all five
 * fields back to null.
 */
package com.eb.sixdemon.view.personal.activity.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;
import com.eb.sixdemon.widget.OptingView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The version label is stored but gets no listener, which matches the fact that click has no
    // case for its id.
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.ov_check_for_updates, "field 'ovCheckForUpdates' and method 'click'");
    target.ovCheckForUpdates = finder.castView(view, R.id.ov_check_for_updates, "field 'ovCheckForUpdates'");
    // Debouncing stops rapid repeated taps from calling click several times in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_company_profile, "field 'ovCompanyProfile' and method 'click'");
    target.ovCompanyProfile = finder.castView(view, R.id.ov_company_profile, "field 'ovCompanyProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_user_rule, "field 'ovUserRule' and method 'click'");
    target.ovUserRule = finder.castView(view, R.id.ov_user_rule, "field 'ovUserRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_yinsi_rule, "field 'ovYinsiRule' and method 'click'");
    target.ovYinsiRule = finder.castView(view, R.id.ov_yinsi_rule, "field 'ovYinsiRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvVersionName = null;
    target.ovCheckForUpdates = null;
    target.ovCompanyProfile = null;
    target.ovUserRule = null;
    target.ovYinsiRule = null;
  }
}
