/*
 * Adds a lazily created progress dialog and three toast helpers on top of
 * BaseTokenInvalidActivity; one dialog instance is reused for every show and is dismissed in
 * onDestroy before the superclass runs.
 */
package com.eb.baselibrary.view;

import android.text.TextUtils;

import com.eb.baselibrary.dialog.SweetAlertDialog;
import com.eb.baselibrary.util.ToastUtils;

/**
 * 加载框与提示：showProgressDialog / dismissProgressDialog，成功、错误、提示三种 Toast（空文字不提示）
 */
public abstract class BaseToastActivity extends BaseTokenInvalidActivity {
    private SweetAlertDialog progressDialog;

    /**
     * 显示加载框；页面正在关闭时不显示，已显示时不重复显示
     */
    public void showProgressDialog() {
        // A finishing activity's window is going away, so no dialog is attached to it.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new SweetAlertDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showErrorToast(String content) {
        // TextUtils.isEmpty is true for both null and an empty string, so neither shows a toast.
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.getInstanse().showErrorText(this, content);
        }
    }

    public void showSuccessToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.getInstanse().showText(this, content);
        }
    }

    public void showTipToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.getInstanse().showTipText(this, content);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so its window is not left attached to the destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
