/*
 * Loading dialog on the shared base_dialog theme. The caller owns show and dismiss, and touches
 * outside do not close it.
 */
package com.eb.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;

import com.eb.baselibrary.R;

/**
 * 加载中弹窗：转圈加“加载中…”，点外部不关闭，返回键可关闭
 */
public class SweetAlertDialog extends Dialog {

    public SweetAlertDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_base_loading);
        setCanceledOnTouchOutside(false);
    }
}
