/*
 * Connects RevertActivity's list and refresh views to its layout. bind resolves rv_revert_list
 * into rvRevertList and srl into srl, and fails with the quoted field name if a view is missing or
 * mistyped. unbind nulls both fields so the activity no longer holds them.
 */
package com.eb.sixdemon.view.personal.activity.revert;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RevertActivity$$ViewBinder<T extends com.eb.sixdemon.view.personal.activity.revert.RevertActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_revert_list, "field 'rvRevertList'");
        target.rvRevertList = finder.castView(view, R.id.rv_revert_list, "field 'rvRevertList'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    }

    @Override
    public void unbind(T target) {
        target.rvRevertList = null;
        target.srl = null;
    }
}
