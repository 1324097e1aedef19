/*
 * Connects the views of the audio play screen to a PlayDetailAudioFragment. bind finds each
 * required view by id in source, casts it and stores it in the matching field of target. For
 * llTimer, ivPre, ivPlayBtn, ivNext and llCount it also installs a click listener that passes the
 * click to target.onViewClicked. unbind nulls the same ten fields. The fragment calls bind from
 * onCreateView through ButterKnife.bind and ButterKnife.unbind from onDestroyView, so the fields
 * are only usable between those two points.
 */
package com.eb.sixdemon.view.course.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.widget.MySeekBar;

/**
 * T is bounded to the fragment type so the binder can write the fragment's package-private view
 * fields directly.
 */
public class PlayDetailAudioFragment$$ViewBinder<T extends com.eb.sixdemon.view.course.fragment.PlayDetailAudioFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the inflated layout, so every id listed
        // here must exist there; the quoted text names the field in that failure.
        view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.llTimer, "field 'llTimer' and method 'onViewClicked'");
        target.llTimer = finder.castView(view, R.id.llTimer, "field 'llTimer'");
        // DebouncingOnClickListener ignores clicks that follow too closely on one it has just
        // handled, so a quick double tap reaches onViewClicked once; all five clickable views
        // share that one handler, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivPre, "field 'ivPre' and method 'onViewClicked'");
        target.ivPre = finder.castView(view, R.id.ivPre, "field 'ivPre'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivPlayBtn, "field 'ivPlayBtn' and method 'onViewClicked'");
        target.ivPlayBtn = finder.castView(view, R.id.ivPlayBtn, "field 'ivPlayBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = finder.castView(view, R.id.ivNext, "field 'ivNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.llCount, "field 'llCount' and method 'onViewClicked'");
        target.llCount = finder.castView(view, R.id.llCount, "field 'llCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
        target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
        view = finder.findRequiredView(source, R.id.ivPlayBuffer, "field 'ivPlayBuffer'");
        target.ivPlayBuffer = finder.castView(view, R.id.ivPlayBuffer, "field 'ivPlayBuffer'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind filled, so after unbind any access to them finds null
        // until bind runs again.
        target.ivCover = null;
        target.tvTitle = null;
        target.llTimer = null;
        target.ivPre = null;
        target.ivPlayBtn = null;
        target.ivNext = null;
        target.tvCount = null;
        target.llCount = null;
        target.seekbar = null;
        target.ivPlayBuffer = null;
    }
}
