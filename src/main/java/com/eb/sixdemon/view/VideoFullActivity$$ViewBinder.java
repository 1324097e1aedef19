/*
 * Binds VideoFullActivity's two views: bind looks up each id in the source as a required view and
 * casts it into the target's field, with the quoted field name used in the error if the view is
 * missing. unbind nulls both fields so the target stops holding the views.
 */
package com.eb.sixdemon.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.eb.sixdemon.R;

public class VideoFullActivity$$ViewBinder<T extends VideoFullActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.exo_play_context_id, "field 'exoPlayContextId'");
        target.exoPlayContextId = finder.castView(view, R.id.exo_play_context_id, "field 'exoPlayContextId'");
        view = finder.findRequiredView(source, R.id.rl_video_content, "field 'rlVideoContent'");
        target.rlVideoContent = finder.castView(view, R.id.rl_video_content, "field 'rlVideoContent'");
    }

    @Override
    public void unbind(T target) {
        target.exoPlayContextId = null;
        target.rlVideoContent = null;
    }
}
