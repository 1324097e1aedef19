/*
 * Handles one payment per startPay call. The activity is captured on the calling thread, the
 * blocking payV2 call runs on a new thread, and the result is reduced to a boolean posted to a
 * main-thread Handler. callBack is read only when that post runs, so a later startPay also
 * replaces the listener for earlier pending payments. onDestroy drops queued posts and nulls the
 * field, which also silences posts that arrive later.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：把服务端签好的订单串交给支付宝 SDK（在子线程里调用，SDK 会阻塞到支付结束），
 * 结果回到主线程。只有 resultStatus 为 "9000" 才算支付成功，其余（取消、失败、处理中、未装支付宝）都走 onFail。
 * SDK 需要一个 Activity 来拉起支付界面，用的是当前栈顶的 Activity。
 */
public class AliPayUtil {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private aliPayCallBack callBack;

    public void startPay(final String orderInfo, aliPayCallBack callBack) {
        this.callBack = callBack;
        // null when AppManager's stack is empty.
        final Activity activity = AppManager.getAppManager().currentActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resultStatus = null;
                // Any exception from the SDK leaves resultStatus null, which counts as failure
                // below.
                try {
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                    resultStatus = result == null ? null : result.get("resultStatus");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Calling equals on the constant handles a null or missing status without a
                // NullPointerException.
                final boolean success = "9000".equals(resultStatus);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posts that arrive after onDestroy see null here and are ignored.
                        if (AliPayUtil.this.callBack == null) {
                            return;
                        }
                        if (success) {
                            AliPayUtil.this.callBack.onSuccess();
                        } else {
                            AliPayUtil.this.callBack.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 页面销毁时调用：之后到达的支付结果不再回调
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        callBack = null;
    }

    public interface aliPayCallBack {
        void onSuccess();

        void onFail();
    }
}
