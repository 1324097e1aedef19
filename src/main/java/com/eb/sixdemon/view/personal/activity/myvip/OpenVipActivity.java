/*
 * Shows a membership offer from the server and lets a logged-in user pay for it by WeChat or
 * Alipay. initData calls loadData, which puts the offer's HTML into the web view and keeps its
 * groupBuyId and amount. Tapping pay needs the agreement box ticked; it then opens an action
 * sheet, posts an order with that groupBuyId and a pay type, and hands the reply to the chosen
 * payment helper. Alipay reports back through a callback, and WeChat through a "weChatPay" event
 * handled in handlerEventMessage; both end in paySuccess or payFail, and success shows a dialog
 * whose dismissal finishes the screen.
 */
package com.eb.sixdemon.view.personal.activity.myvip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.ActionSheet;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.MemberBean;
import com.eb.sixdemon.bean.PayBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.WebViewUtils;
import com.eb.sixdemon.view.rule.RuleActivity;
import com.eb.sixdemon.widget.ScrollWebView;
import com.eb.sixdemon.wxapi.WXPayUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class OpenVipActivity extends BaseActivity {

    /**
     * Created on the first Alipay payment only, and released in onDestroy; it stays null if Alipay
     * is never chosen.
     */
    private AliPayUtil aliPayUtil;
    /**
     * Set only when loadData succeeds. requestPay sends it as it is, so it is still null if the
     * offer never loaded because there was no token or the request failed.
     */
    private String groupBuyId;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.webview)
    ScrollWebView webview;
    @Bind(R.id.tv_pay_money)
    TextView tvPayMoney;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_notice)
    TextView tvNotice;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, OpenVipActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "开通会员";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        loadData();

    }

    private void loadData() {
        // With an empty token no request is made, so the views keep their layout defaults and
        // groupBuyId stays null.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            showProgressDialog();
            // RxLife.asOnMain delivers the result on the main thread and ties the subscription to
            // this activity's lifecycle, so the callbacks can touch views directly.
            RxHttp.get("/app/account/getMyMember")
                    .addHeader("Authorization", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                    .asDataParser(MemberBean.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<MemberBean>() {
                        @Override
                        public void accept(MemberBean memberBean) throws Exception {
                            dismissProgressDialog();
                            WebViewUtils.getHtmlStr(memberBean.getContent(), webview);
                            groupBuyId = memberBean.getGroupBuyId();
                            // Only the headline amount gets the yuan sign; for an amount of "99"
                            // tvMoney shows "￥99" and tvPayMoney shows "99".
                            tvMoney.setText("￥" + memberBean.getAmount());
                            tvPayMoney.setText(memberBean.getAmount());
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                            showErrorToast(error.getErrorMsg());
                        }
                    });
        }

    }

    @OnClick({R.id.tv_pay, R.id.tv_notice})
    public void onViewClicked(View view) {
        // Taps that ClickUtil reports as a double click are dropped here, on top of the binder's
        // own debouncing.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_pay:
                // The payment sheet opens only while the agreement box is ticked; otherwise the
                // user gets a tip toast and nothing is sent.
                if (cbAgree.isChecked()) {
                    showPayDialog();
                } else {
                    showTipToast("请勾选购买须知");
                }
                break;
            case R.id.tv_notice:
                RuleActivity.launch(this, 3);
                break;
        }
    }

    private void showPayDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("微信支付", "支付宝支付")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Indexes follow the order passed to setOtherButtonTitles: 0 is the first title
                // and sends pay type "1", and 1 sends "2". Cancel reaches only onDismiss, which
                // does nothing.
                switch (index) {
                    case 0:
                        requestPay("1");
                        break;
                    case 1:
                        requestPay("2");
                        break;
                }

            }
        }).show();
    }

    /**
     * The success branch treats "1" as WeChat and any other pay type as Alipay, so callers pass
     * only "1" or "2".
     */
    private void requestPay(final String payType) {
        showProgressDialog();

        RxHttp.postForm("/app/account/insertOpenMemberPay")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.insertBuy(groupBuyId, payType, UserUtil.getInstanse().getUserId()))
                .asDataParser(PayBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<PayBean>() {
                    @Override
                    public void accept(PayBean prePayBean) throws Exception {
                        dismissProgressDialog();
                        // The same PayBean carries both forms of reply: WeChat uses its signed
                        // prepay fields and Alipay uses only its order string.
                        if (TextUtils.equals("1", payType)) {
                            startWeChatPay(prePayBean);
                        } else {
                            startAliPay(prePayBean.getOrderInfo());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void startWeChatPay(PayBean data) {
        // Appending "" turns the timestamp into the String the helper takes. Success or failure
        // comes back later as a "weChatPay" event.
        WXPayUtil.pay(getApplicationContext(), data.getAppid(), data.getSign(), data.getPartnerid(), data.getPrepayid(), data.getNoncestr(), data.getTimestamp() + "");
    }

    private void startAliPay(String orderInfo) {
        // The helper is reused across attempts within the same activity.
        if (aliPayUtil == null) {
            aliPayUtil = new AliPayUtil();
        }
        aliPayUtil.startPay(orderInfo, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFail() {
                payFail();
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Alipay helper only if a payment has created it.
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Only "weChatPay" messages are handled here. The event's position holds the result code:
        // 0 means success and any other value means failure.
        if (messageEvent.getMessage().equals("weChatPay")) {
            int code = messageEvent.getPosition();
            if (code == 0) {
                paySuccess();
            } else {
                payFail();
            }
        }
    }

    private void payFail() {
        showTipToast("支付失败");
    }

    private void paySuccess() {
        // Other subscribers get "pay_success" before the dialog appears, whichever payment route
        // succeeded.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        showSuccessDialog();
    }

    private void showSuccessDialog() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {

            @Override
            public int getLayoutId() {
                return R.layout.dialog_open_vip_success;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                ImageView iv = (ImageView) conentView.findViewById(R.id.iv);
                // The GIF is loaded through the application context, so the request's lifecycle
                // follows the app rather than the dialog.
                Glide.with(getApplicationContext())
                        .load(Integer.valueOf(R.drawable.gif_open_vip_success))
                        .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling; nothing
                        // extra is shown.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The loop count is set only when the resource decodes as a GIF. Returning
                        // false still lets Glide put the drawable into iv.
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(1000);
                        }
                        return false;
                    }
                }).into(iv);

                // The close and cancel buttons both just dismiss the dialog, which leads to
                // onDismiss.
                conentView.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {
                // Every dismissal finishes the activity, so after a payment succeeds the user
                // leaves this screen.
                finish();
            }
        });
    }
}
