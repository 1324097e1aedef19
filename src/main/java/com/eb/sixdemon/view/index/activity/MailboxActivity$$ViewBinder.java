/*
 * Connects MailboxActivity's six annotated view fields to the views with matching ids in the given
 * source. Clicks on the industry option, the area option and the submit button all go to the
 * activity's single onViewClicked handler. bind has to run before the activity reads any of these
 * fields, and unbind sets them back to null.
 */
package com.eb.sixdemon.view.index.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;
import com.eb.sixdemon.widget.OptingView;

public class MailboxActivity$$ViewBinder<T extends com.eb.sixdemon.view.index.activity.MailboxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView gets a description naming the field, so that a missing id can be reported
    // against that field; castView then returns the found View as the field's declared type.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ov_industry, "field 'ovIndustry' and method 'onViewClicked'");
    target.ovIndustry = finder.castView(view, R.id.ov_industry, "field 'ovIndustry'");
    // DebouncingOnClickListener drops clicks that follow too quickly; onViewClicked works out
    // which view was clicked from the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_are, "field 'ovAre' and method 'onViewClicked'");
    target.ovAre = finder.castView(view, R.id.ov_are, "field 'ovAre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_content_num, "field 'tvContentNum'");
    target.tvContentNum = finder.castView(view, R.id.tv_content_num, "field 'tvContentNum'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the fields: the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.etName = null;
    target.ovIndustry = null;
    target.ovAre = null;
    target.etContent = null;
    target.tvContentNum = null;
    target.tvSubmit = null;
  }
}
