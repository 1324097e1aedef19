/*
 * Binds the six views of the security-password phone-change screen into an EncryptedEditActivity
 * and forwards clicks on the code and submit buttons to its onViewClicked. bind requires each id
 * to be present in the source and casts each view to its field's type. unbind nulls the same six
 * fields.
 */
package com.eb.sixdemon.view.personal.activity.info;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class EncryptedEditActivity$$ViewBinder<T extends EncryptedEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_secret_pwd, "field 'etSecretPwd'");
        target.etSecretPwd = finder.castView(view, R.id.et_secret_pwd, "field 'etSecretPwd'");
        view = (View) finder.findRequiredView(source, R.id.et_secret_phone, "field 'etSecretPhone'");
        target.etSecretPhone = finder.castView(view, R.id.et_secret_phone, "field 'etSecretPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        // Only tvGetCode and tvSubmit get listeners, matching the two cases onViewClicked handles;
        // repeated rapid clicks are debounced.
        view = (View) finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_old_code, "field 'rlOldCode'");
        target.rlOldCode = finder.castView(view, R.id.rl_old_code, "field 'rlOldCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears exactly the fields that bind set; the listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.etSecretPwd = null;
        target.etSecretPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.rlOldCode = null;
        target.tvSubmit = null;
    }
}
