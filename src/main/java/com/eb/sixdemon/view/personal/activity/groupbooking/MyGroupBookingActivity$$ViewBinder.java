/*
 * Binds MyGroupBookingActivity's list and refresh views by id, casts them into the target's fields
 * and clears both in unbind. findRequiredView fails fast if either id is absent from the layout.
 */
package com.eb.sixdemon.view.personal.activity.groupbooking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGroupBookingActivity$$ViewBinder<T extends MyGroupBookingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_my_group_booking, "field 'rvMyGroupBooking'");
        target.rvMyGroupBooking = finder.castView(view, R.id.rv_my_group_booking, "field 'rvMyGroupBooking'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the activity's view references after unbinding.
        target.rvMyGroupBooking = null;
        target.srl = null;
    }
}
