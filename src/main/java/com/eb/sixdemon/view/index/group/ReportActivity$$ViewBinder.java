/*
 * Binds the ReportActivity's views: it looks up five views by resource id, casts them into the
 * activity's fields, and attaches debounced click listeners to the add-image and confirm views,
 * which both call the activity's onViewClicked. bind must run before those fields are read, and
 * unbind clears the same five fields.
 */
package com.eb.sixdemon.view.index.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is what findRequiredView reports when the id has no view in the
        // source layout.
        view = finder.findRequiredView(source, R.id.recyclerViewType, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerViewType, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = finder.castView(view, R.id.et, "field 'et'");
        view = finder.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = finder.castView(view, R.id.ivAdd, "field 'ivAdd'");

        // view still holds the add-image view here, so the listener goes on that same view. The
        // debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recyclerViewImg, "field 'recyclerViewImg'");
        target.recyclerViewImg = finder.castView(view, R.id.recyclerViewImg, "field 'recyclerViewImg'");
    }

    @Override
    public void unbind(T target) {
        // This only nulls the fields; the listeners set in bind stay attached to the views.
        target.recyclerView = null;
        target.et = null;
        target.ivAdd = null;
        target.tvConfirm = null;
        target.recyclerViewImg = null;
    }
}
