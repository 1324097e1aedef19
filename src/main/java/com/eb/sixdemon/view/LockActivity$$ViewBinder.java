/*
 * Binds LockActivity's views by resource id into its fields and sends their clicks to its
 * onViewClicked. bind looks up each id with findRequiredView, which fails when the layout lacks
 * the view. It then casts the view into the matching field and, for six of the views, installs a
 * DebouncingOnClickListener that ignores repeat clicks until the current one is handled. The
 * clock, root layout, play button and seek bar are only bound, with no listener here. unbind
 * clears every field that bind set, while the listeners stay on the views.
 */
package com.eb.sixdemon.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;
import com.eb.sixdemon.widget.MySeekBar;
import com.eb.sixdemon.widget.SlidingFinishLayout;

public class LockActivity$$ViewBinder<T extends LockActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, so each listener attaches to the view found just
		// before it.
		View view;
		view = finder.findRequiredView(source, R.id.lock_time, "field 'lockTime'");
		target.lockTime = finder.castView(view, R.id.lock_time, "field 'lockTime'");
		view = finder.findRequiredView(source, R.id.lock_date, "field 'lockDate' and method 'onViewClicked'");
		target.lockDate = finder.castView(view, R.id.lock_date, "field 'lockDate'");
		// Each click goes to the single onViewClicked, which tells the sources apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});{
			view = finder.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
			target.ivAudio = finder.castView(view, R.id.iv_audio, "field 'ivAudio'");
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
		}
		view = finder.findRequiredView(source, R.id.tv_audio_name, "field 'tvAudioName' and method 'onViewClicked'");
		target.tvAudioName = finder.castView(view, R.id.tv_audio_name, "field 'tvAudioName'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});{
			view = finder.findRequiredView(source, R.id.tv_audio, "field 'tvAudio' and method 'onViewClicked'");
			target.tvAudio = finder.castView(view, R.id.tv_audio, "field 'tvAudio'");
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
		}
		view = finder.findRequiredView(source, R.id.lock_root, "field 'lockRoot'");
		target.lockRoot = finder.castView(view, R.id.lock_root, "field 'lockRoot'");
		view = finder.findRequiredView(source, R.id.ivPre, "field 'ivPre' and method 'onViewClicked'");
		target.ivPre = finder.castView(view, R.id.ivPre, "field 'ivPre'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});{
			// ivPlayBtn gets no click binding here; LockActivity.initData installs its own
			// listener on it.
			view = finder.findRequiredView(source, R.id.ivPlayBtn, "field 'ivPlayBtn'");
			target.ivPlayBtn = finder.castView(view, R.id.ivPlayBtn, "field 'ivPlayBtn'");
		}
		view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onViewClicked'");
		target.ivNext = finder.castView(view, R.id.ivNext, "field 'ivNext'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});{
			view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
			target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
		}}

	@Override
	public void unbind(T target) {
		// Only the fields are nulled; the views and their listeners are not touched.
		target.lockTime = null;
		target.lockDate = null;
		target.ivAudio = null;
		target.tvAudioName = null;
		target.tvAudio = null;
		target.lockRoot = null;
		target.ivPre = null;
		target.ivPlayBtn = null;
		target.ivNext = null;
		target.seekbar = null;
	}
}
