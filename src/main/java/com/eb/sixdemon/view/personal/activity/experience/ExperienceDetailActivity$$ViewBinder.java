/*
 * Wires the views of an ExperienceDetailActivity to its fields once its layout exists. bind looks
 * up each of the eleven views by id in source, casts it to the field's type and stores it on
 * target. unbind clears the same eleven fields. The send view also gets a click listener that
 * calls target.onViewClicked, so the activity's send logic is reached through this binder.
 */
package com.eb.sixdemon.view.personal.activity.experience;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;

public class ExperienceDetailActivity$$ViewBinder<T extends ExperienceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error. castView then checks the view against the field's declared type, so a
    // layout must hold every one of these ids with a matching view class.
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvJing, "field 'tvJing'");
    target.tvJing = finder.castView(view, R.id.tvJing, "field 'tvJing'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tvSend, "field 'tvSend'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one's frame
    // has finished, so a quick double tap on send calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerViewImg, "field 'recyclerViewImg'");
    target.recyclerViewImg = finder.castView(view, R.id.recyclerViewImg, "field 'recyclerViewImg'");
    view = finder.findRequiredView(source, R.id.exo_play_context_id, "field 'exoPlayContextId'");
    target.exoPlayContextId = finder.castView(view, R.id.exo_play_context_id, "field 'exoPlayContextId'");
    view = finder.findRequiredView(source, R.id.rl_video_content, "field 'rlVideoContent'");
    target.rlVideoContent = finder.castView(view, R.id.rl_video_content, "field 'rlVideoContent'");
  }

  @Override
  public void unbind(T target) {
    // Sets to null every field that bind filled, so the activity keeps no view references after
    // unbinding. The click listener set on the send view is not removed here.
    target.ivPortrait = null;
    target.tvName = null;
    target.tvJing = null;
    target.tvContent = null;
    target.tvTime = null;
    target.recyclerView = null;
    target.et = null;
    target.tvSend = null;
    target.recyclerViewImg = null;
    target.exoPlayContextId = null;
    target.rlVideoContent = null;
  }
}
