/*
 * Binds the activity's submit button and page container to the views with those ids, failing if
 * either is missing. Clicks on the button go through a debouncing listener to onViewClicked.
 * unbind clears both fields but leaves the listener on the view.
 */
package com.eb.sixdemon.view.index;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.sixdemon.R;

public class QuestionnaireInvestigationActivity$$ViewBinder<T extends QuestionnaireInvestigationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    // Debouncing drops a click that arrives while an earlier one is still pending, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tvSubmit = null;
    target.viewPager = null;
  }
}
