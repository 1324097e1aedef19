/*
 * Turns a request failure into a user-facing message and an optional numeric code, built once in
 * the constructor and read through getters. HTTP status failures keep ExceptionHelper's text
 * except for 416. Parse failures map -1 to a retry message, 405 to a forced return to login, and
 * any other code to the server message with the code stored.
 */
package com.eb.sixdemon.network;

import android.content.Intent;
import android.text.TextUtils;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.SixApplication;
import com.eb.sixdemon.view.login.LoginActivity;
import com.orhanobut.logger.Logger;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {

    private Throwable throwable;
    private String errorMsg;//错误信息
    private int errorCode;

    public ErrorInfo(Throwable e) {
        throwable = e;
        // Starts from ExceptionHelper's text (the server's own message for a ParseException); the
        // branches below replace it for known codes.
        String errorMsg = ExceptionHelper.handleNetworkException(e);

        if (e instanceof HttpStatusCodeException) {
            String code = e.getLocalizedMessage(); //这里得到的是请求错误码，可以根据错误码做相应的操作
            if ("416".equals(code)) {
                errorMsg = "请求范围不符合要求";
            }
        } else if (e instanceof ParseException) {
            String code = ((ParseException) e).getErrorCode(); //这里得到的是数据错误码，可以根据错误码做相应的操作
            if ("-1".equals(code)) {
                errorMsg = "数据解析失败,请稍后再试";
            } else if ("405".equals(code)) {
                Logger.i("token错误");
                // Code 405 clears the activity stack and opens LoginActivity from the current
                // BaseActivity instance, while errorMsg keeps ExceptionHelper's text.
                AppManager.getAppManager().finishAllActivity();
                BaseActivity.getInstance().startActivity(new Intent(BaseActivity.getInstance(), LoginActivity.class));
            } else {
                // Only this branch sets errorCode; on every other path it stays 0. Example: code
                // "1003" with an empty message gives errorCode 1003 and errorMsg "1003".
                errorCode = Integer.valueOf(code);
                errorMsg = e.getMessage();
                if (TextUtils.isEmpty(errorMsg))
                    errorMsg = code;
            }


        }
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean show() {
        ToastUtils.getInstanse().showTipText(SixApplication.getInstance(), TextUtils.isEmpty(errorMsg) ? throwable.getMessage() : errorMsg);
        return true;
    }
}
