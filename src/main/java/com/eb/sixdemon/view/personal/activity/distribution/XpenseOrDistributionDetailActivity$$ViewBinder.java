/*
 * Binds the detail screen's views to the activity's fields. bind looks up the date filter label,
 * the list and the refresh layout in the source, casts each one and stores it on the target, and
 * gives the label a debounced click that calls filterDate. unbind clears the same three fields.
 */
package com.eb.sixdemon.view.personal.activity.distribution;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XpenseOrDistributionDetailActivity$$ViewBinder<T extends XpenseOrDistributionDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the layout; the description string names the
        // field and the method for that error message.
        view = (View) finder.findRequiredView(source, R.id.tv_filter_date, "field 'tvFilterDate' and method 'filterDate'");
        target.tvFilterDate = (TextView) finder.castView(view, R.id.tv_filter_date, "field 'tvFilterDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filterDate();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = (View) finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = (SmartRefreshLayout) finder.castView(view, R.id.srl, "field 'srl'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the activity no longer holds the views once it is torn down.
        target.tvFilterDate = null;
        target.rvList = null;
        target.srl = null;
    }
}
