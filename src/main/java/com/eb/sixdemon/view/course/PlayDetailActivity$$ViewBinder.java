/*
 * Binds the views of PlayDetailActivity's layout onto its fields and releases them again. bind
 * looks up each required view by id, casts it into the matching field, and routes the send
 * button's clicks through a debouncing listener to onViewClicked. unbind nulls the same eight
 * fields so the activity stops holding those views.
 */
package com.eb.sixdemon.view.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class PlayDetailActivity$$ViewBinder<T extends com.eb.sixdemon.view.course.PlayDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string is used only in the exception ButterKnife throws when the id is
    // missing from the layout, so a lookup never leaves a field null.
    view = finder.findRequiredView(source, R.id.fm, "field 'fm'");
    target.fm = finder.castView(view, R.id.fm, "field 'fm'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    // One view serves both the tvSend field and the click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tvSend, "field 'tvSend'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so several rapid
    // taps on send reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llComment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.llComment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.exo_play_context_id, "field 'exoPlayContextId'");
    target.exoPlayContextId = finder.castView(view, R.id.exo_play_context_id, "field 'exoPlayContextId'");
    view = finder.findRequiredView(source, R.id.rl_video_content, "field 'rlVideoContent'");
    target.rlVideoContent = finder.castView(view, R.id.rl_video_content, "field 'rlVideoContent'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared; the click listener set in bind stays on the view.
    target.fm = null;
    target.recyclerView = null;
    target.et = null;
    target.tvSend = null;
    target.llComment = null;
    target.exoPlayContextId = null;
    target.rlVideoContent = null;
    target.smartRefreshLayout = null;
  }
}
