/*
 * Connects SystemActivity's layout to its fields and click handling. bind looks up each required
 * view by id in source, casts it into the matching field on target, and attaches a debouncing
 * listener that forwards every click to the single onViewClicked method, which then switches on
 * the view id. unbind clears the four stored fields once the screen no longer needs them.
 */
package com.eb.sixdemon.view.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SwitchXView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.widget.OptingView;

public class SystemActivity$$ViewBinder<T extends SystemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_message, "field 'svMessage' and method 'onViewClicked'");
    target.svMessage = finder.castView(view, R.id.sv_message, "field 'svMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_problem, "field 'ovProblem' and method 'onViewClicked'");
    target.ovProblem = finder.castView(view, R.id.ov_problem, "field 'ovProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_about, "field 'ovAbout' and method 'onViewClicked'");
    target.ovAbout = finder.castView(view, R.id.ov_about, "field 'ovAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The contact row only gets a listener and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ov_connect, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.svMessage = null;
    target.ovProblem = null;
    target.ovAbout = null;
    target.btnExit = null;
  }
}
