/*
 * Binds the publish screen's text field, add button, confirm button and RecyclerView by id. It
 * routes taps on the add and confirm buttons to onViewClicked on the activity. bind must run after
 * the activity's layout is set, because each lookup is required and fails when an id is absent.
 * unbind clears the same four fields.
 */
package com.eb.sixdemon.view.index.group;

import android.view.View;

import com.eb.sixdemon.R;

public class PublishExperienceActivity$$ViewBinder<T extends com.eb.sixdemon.view.index.group.PublishExperienceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et, "field 'et'");
		target.et = finder.castView(view, R.id.et, "field 'et'");
		view = finder.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
		target.ivAdd = finder.castView(view, R.id.ivAdd, "field 'ivAdd'");
		// The debouncing listener drops taps that arrive in quick succession, so one tap reaches
		// onViewClicked once. The add and confirm buttons share this handler, and onViewClicked
		// tells them apart by view id.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
		target.tvConfirm = finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
	}

	/**
	 * Nulls only the fields that bind filled, so the activity no longer holds its views. The click
	 * listeners stay set on the views themselves.
	 */
	@Override public void unbind(T target) {
		target.et = null;
		target.ivAdd = null;
		target.tvConfirm = null;
		target.recyclerView = null;
	}
}
