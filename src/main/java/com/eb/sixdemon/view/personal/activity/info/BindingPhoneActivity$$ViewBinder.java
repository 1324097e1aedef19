/*
 * Binds the views of the phone-rebinding screen to the fields of a BindingPhoneActivity and wires
 * up their clicks. bind looks up each required view by id in the source and casts it into the
 * matching target field. For the clickable views it installs a debouncing listener that forwards
 * to the target's single onViewClicked, which branches on the view id. unbind clears the same
 * eleven fields. Every lookup is required, so a layout without any one of these ids makes bind
 * fail rather than leave a field null.
 */
package com.eb.sixdemon.view.personal.activity.info;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the method, so a failed lookup reports
        // which binding broke; the view is then cast to the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.tv_old_phone, "field 'tvOldPhone' and method 'onViewClicked'");
        target.tvOldPhone = finder.castView(view, R.id.tv_old_phone, "field 'tvOldPhone'");
        // Six views get a click listener, and all of them call onViewClicked; the debouncing
        // wrapper drops rapid repeat clicks. tvOldPhone and tvNewPhone have no case in that
        // switch, so their clicks end in the default branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_new_phone, "field 'tvNewPhone' and method 'onViewClicked'");
        target.tvNewPhone = finder.castView(view, R.id.tv_new_phone, "field 'tvNewPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Input fields and layout containers are bound without a listener; only the field is
        // assigned.
        view = (View) finder.findRequiredView(source, R.id.et_new_phone, "field 'etNewPhone'");
        target.etNewPhone = finder.castView(view, R.id.et_new_phone, "field 'etNewPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute' and method 'onViewClicked'");
        target.tvMinute = finder.castView(view, R.id.tv_minute, "field 'tvMinute'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_old_code, "field 'etOldCode'");
        target.etOldCode = finder.castView(view, R.id.et_old_code, "field 'etOldCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_get_old_code, "field 'tvGetOldCode' and method 'onViewClicked'");
        target.tvGetOldCode = finder.castView(view, R.id.tv_get_old_code, "field 'tvGetOldCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_old_code, "field 'rlOldCode'");
        target.rlOldCode = finder.castView(view, R.id.rl_old_code, "field 'rlOldCode'");
        view = (View) finder.findRequiredView(source, R.id.rl_new_code, "field 'rlNewCode'");
        target.rlNewCode = finder.castView(view, R.id.rl_new_code, "field 'rlNewCode'");
    }

    /**
     * Nulls every field that bind assigned, so the activity stops referencing its views; the
     * listeners set on those views are not removed.
     */
    @Override
    public void unbind(T target) {
        target.tvOldPhone = null;
        target.tvNewPhone = null;
        target.etNewPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.tvSubmit = null;
        target.tvMinute = null;
        target.etOldCode = null;
        target.tvGetOldCode = null;
        target.rlOldCode = null;
        target.rlNewCode = null;
    }
}
