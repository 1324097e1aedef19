/*
 * Starts a WeChat payment from order fields supplied by the caller, or shows a long toast asking
 * the user to install WeChat when it is not installed.
 */
package com.eb.sixdemon.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayUtil {
    /**
     * Each call creates and registers an IWXAPI for appid before checking for WeChat. The package
     * value is fixed to Sign=WXPay, and every other PayReq field comes straight from the
     * arguments.
     */
    public static void pay(Context mContext, String appid, String sign, String partnerid, String prepayId, String noncestr, String timestamp) {
        IWXAPI iwxapi;
        String packages = "Sign=WXPay";
        iwxapi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), appid, true);
        iwxapi.registerApp(appid);
        if (iwxapi.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = appid;
            request.partnerId = partnerid;
            request.prepayId = prepayId;
            request.packageValue = packages;
            request.nonceStr = noncestr;
            request.timeStamp = timestamp;
            request.sign = sign;
            iwxapi.sendReq(request);
        } else {
            Toast.makeText(mContext, "请下载安装微信", Toast.LENGTH_LONG).show();
        }
    }
}
