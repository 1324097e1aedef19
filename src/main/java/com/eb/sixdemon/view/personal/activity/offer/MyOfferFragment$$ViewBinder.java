/*
 * Connects MyOfferFragment's view fields to its inflated layout. bind looks up the recycler view
 * and the refresh layout by resource ID and fails with the quoted field name if either view is
 * missing or of the wrong type. unbind clears both fields so the fragment stops holding the views.
 */
package com.eb.sixdemon.view.personal.activity.offer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOfferFragment$$ViewBinder<T extends com.eb.sixdemon.view.personal.activity.offer.MyOfferFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
