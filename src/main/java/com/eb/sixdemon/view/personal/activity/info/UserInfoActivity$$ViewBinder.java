/*
 * Finds each profile-screen view in the given source and stores it into the matching
 * UserInfoActivity field. It also sends clicks on five views (the avatar row, phone, sex, birthday
 * and the arrow view) to the activity's single onViewClicked handler, which tells them apart by
 * view id. unbind only clears the stored fields again.
 */
package com.eb.sixdemon.view.personal.activity.info;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.widget.OptingView;

/**
 * T is bounded by UserInfoActivity so the binder can write the activity's package-private view
 * fields directly.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout, so every id here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.rl_img, "field 'rlImg' and method 'onViewClicked'");
        target.rlImg = finder.castView(view, R.id.rl_img, "field 'rlImg'");
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap does not open two pickers or start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ov_nickname, "field 'ovNickname'");
        target.ovNickname = finder.castView(view, R.id.ov_nickname, "field 'ovNickname'");
        view = finder.findRequiredView(source, R.id.ov_phone, "field 'ovPhone' and method 'onViewClicked'");
        target.ovPhone = finder.castView(view, R.id.ov_phone, "field 'ovPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ov_address, "field 'ovAddress'");
        target.ovAddress = finder.castView(view, R.id.ov_address, "field 'ovAddress'");
        view = finder.findRequiredView(source, R.id.ov_sex, "field 'ovSex' and method 'onViewClicked'");
        target.ovSex = finder.castView(view, R.id.ov_sex, "field 'ovSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ov_birthday, "field 'ovBirthday' and method 'onViewClicked'");
        target.ovBirthday = finder.castView(view, R.id.ov_birthday, "field 'ovBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ov_job, "field 'ovJob'");
        target.ovJob = finder.castView(view, R.id.ov_job, "field 'ovJob'");
        view = finder.findRequiredView(source, R.id.ov_sign, "field 'ovSign'");
        target.ovSign = finder.castView(view, R.id.ov_sign, "field 'ovSign'");
        // arrowView is looked up only to attach its click listener; it has no field, which is why
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.arrowView, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    /**
     * Only the field references are nulled; the click listeners set in bind stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.rlImg = null;
        target.ovNickname = null;
        target.ovPhone = null;
        target.ovAddress = null;
        target.ovSex = null;
        target.ovBirthday = null;
        target.ovJob = null;
        target.ovSign = null;
    }
}
