/*
 * Receives WeChat payment results. Both onCreate and onNewIntent hand the incoming intent to the
 * SDK, which calls back onResp. For a pay response the result code is posted on the default
 * EventBus as a weChatPay message, and the activity finishes after every response.
 */
package com.eb.sixdemon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.sixdemon.common.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：把结果码（0 成功，-1 错误，-2 取消）以 weChatPay 消息发给支付页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.wechat_appid);
        // handleIntent dispatches the intent's request or response to onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when this instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            MessageEvent messageEvent = new MessageEvent("weChatPay");
            // The result code travels in the MessageEvent's position field, so subscribers read it
            // from there.
            messageEvent.setPosition(baseResp.errCode);
            EventBus.getDefault().post(messageEvent);
        }
        // finish also runs for responses that are not payments.
        finish();
    }
}
