/*
 * Copies the views found by id into a MyExperienceActivity's fields, wires its two clickable
 * views, and later clears those fields. bind() looks up each required view in the source through
 * the Finder, casts it to the field's type and stores it. rlBack and tvPublish also get a
 * DebouncingOnClickListener that forwards the tapped view to target.onViewClicked. unbind() nulls
 * the same eight fields, so it belongs after bind() once the views are no longer used.
 */
package com.eb.sixdemon.view.personal.activity.experience;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyExperienceActivity$$ViewBinder<T extends MyExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the Finder uses to name this binding in its error when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // The debouncing listener drops a click that follows too closely on the previous one, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPage, "field 'ivPage'");
    target.ivPage = finder.castView(view, R.id.ivPage, "field 'ivPage'");
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tvNick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tvNick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tvSign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = finder.castView(view, R.id.tvPublish, "field 'tvPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the target's view references; the click listeners set in bind()
    // stay on the views themselves.
    target.rlBack = null;
    target.ivPage = null;
    target.ivPortrait = null;
    target.tvNick = null;
    target.tvSign = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvPublish = null;
  }
}
