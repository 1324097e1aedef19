/*
 * Wires the group screen's views into a GroupActivity. bind looks up each id in source through the
 * finder, casts the view to the field's type and stores it on the target, and unbind clears the
 * same ten fields. The back and edit containers also get click listeners that forward to
 * target.onViewClicked, which tells them apart by view id. bind needs the layout already inflated,
 * since every lookup is required.
 */
package com.eb.sixdemon.view.index.group;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.sixdemon.R;

public class GroupActivity$$ViewBinder<T extends GroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the field in that error message.
    view = finder.findRequiredView(source, R.id.ivPage, "field 'ivPage'");
    target.ivPage = finder.castView(view, R.id.ivPage, "field 'ivPage'");
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tvNick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tvNick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tvSign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.rbExperience, "field 'rbExperience'");
    target.rbExperience = finder.castView(view, R.id.rbExperience, "field 'rbExperience'");
    view = finder.findRequiredView(source, R.id.rbOffer, "field 'rbOffer'");
    target.rbOffer = finder.castView(view, R.id.rbOffer, "field 'rbOffer'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The description names both the field and the click method because this view serves both, and
    // the same view reference is then reused for the listener.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlEdit, "field 'rlEdit' and method 'onViewClicked'");
    target.rlEdit = finder.castView(view, R.id.rlEdit, "field 'rlEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; it does not remove the
    // click listeners set in bind.
    target.ivPage = null;
    target.ivPortrait = null;
    target.tvNick = null;
    target.tvSign = null;
    target.rbExperience = null;
    target.rbOffer = null;
    target.appbar = null;
    target.viewPager = null;
    target.rlBack = null;
    target.rlEdit = null;
  }
}
