/*
 * Connects the publish-offer screen's views and click handlers to the activity's fields. bind
 * looks up each view in the source by id, casts it to the field's type and stores it on the
 * target. Only ivSwitch and tvSubmit also get click listeners, and both forward to the same
 * onViewClicked. unbind only nulls the fields again. The fields are empty until bind runs, so the
 * activity inflates its layout before binding.
 */
package com.eb.sixdemon.view.index.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class PublishOfferActivity$$ViewBinder<T extends PublishOfferActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so a layout missing one of these ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.ivSwitch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = finder.castView(view, R.id.ivSwitch, "field 'ivSwitch'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap on submit does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb5, "field 'rb5'");
    target.rb5 = finder.castView(view, R.id.rb5, "field 'rb5'");
    view = finder.findRequiredView(source, R.id.rb8, "field 'rb8'");
    target.rb8 = finder.castView(view, R.id.rb8, "field 'rb8'");
    view = finder.findRequiredView(source, R.id.rb10, "field 'rb10'");
    target.rb10 = finder.castView(view, R.id.rb10, "field 'rb10'");
    view = finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.etPrice, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.etTitle = null;
    target.etContent = null;
    target.ivSwitch = null;
    target.rb1 = null;
    target.rb5 = null;
    target.rb8 = null;
    target.rb10 = null;
    target.etPrice = null;
    target.tvSubmit = null;
  }
}
