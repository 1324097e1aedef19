/*
 * Connects EncryptedPwdActivity's views and click handlers: the two password fields and the submit
 * TextView are stored in fields, submit clicks call onViewClicked, and arrowView clicks call
 * onFinsh. unbind clears only the three stored fields; the click listeners stay on their views.
 */
package com.eb.sixdemon.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class EncryptedPwdActivity$$ViewBinder<T extends EncryptedPwdActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.et_again_pwd, "field 'etAgainPwd'");
        target.etAgainPwd = finder.castView(view, R.id.et_again_pwd, "field 'etAgainPwd'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        // DebouncingOnClickListener filters out a rapid repeat click, so a quick double tap on
        // submit does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // arrowView is looked up only to attach its listener, so no field keeps it.
        view = finder.findRequiredView(source, R.id.arrowView, "method 'onFinsh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinsh();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etPwd = null;
        target.etAgainPwd = null;
        target.tvSubmit = null;
    }
}
