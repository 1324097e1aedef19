/*
 * Checkout screen for one course. It reads the course id, title and price from the launching
 * intent and lets the user toggle between WeChat Pay and Alipay. On Pay it asks the server for
 * prepay data for the chosen method and hands that data to the matching payment helper. WeChat
 * results come back later as a "weChatPay" event, and Alipay results come back through a callback;
 * both end in the same success or failure handling. payType is the shared state that links the row
 * selection, the prepay request and the branch taken on the reply.
 */
package com.eb.sixdemon.view.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.PrePayBean;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.wxapi.WXPayUtil;

import org.greenrobot.eventbus.EventBus;

public class PaymentCashierActivity extends BaseActivity {

    @Bind(R.id.tvCourseTitle)
    TextView tvCourseTitle;
    @Bind(R.id.ivWeChat)
    ImageView ivWeChat;
    @Bind(R.id.llWeChat)
    LinearLayout llWeChat;
    @Bind(R.id.ivAliPay)
    ImageView ivAliPay;
    @Bind(R.id.llAliPay)
    LinearLayout llAliPay;
    @Bind(R.id.tvPay)
    TextView tvPay;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Filled from the intent in initData; price stays a string and is only formatted for display.
     */
    String courseId;
    String courseTitle;
    String price;
    CourseController courseController;
    /**
     * initData marks the WeChat icon as selected so the screen agrees with this starting value.
     */
    int payType = 1;//1 微信   2 支付宝  默认微信

    /**
     * initData reads these extras back by the same keys, so the two places must keep the key names
     * in step.
     */
    public static void launch(Context context, String courseId, String courseTitle, String price) {
        context.startActivity(new Intent(context, PaymentCashierActivity.class)
                .putExtra("courseId", courseId)
                .putExtra("courseTitle", courseTitle)
                .putExtra("price", price));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_cashier);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "支付收银台";
    }

    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra("courseId");
        courseTitle = getIntent().getStringExtra("courseTitle");
        price = getIntent().getStringExtra("price");
        // Only the WeChat icon is set here; the Alipay icon keeps its layout drawable until the
        // user toggles.
        ivWeChat.setImageResource(R.drawable.kaitonghuiyuan_xuanze);      //微信支付
        tvCourseTitle.setText("课程《" + courseTitle + "》");
        // The same formatted price feeds both the price label and the pay button text.
        tvPrice.setText(FormatUtil.setDoubleToString(price));
        tvPay.setText("立即支付： ¥" + FormatUtil.setDoubleToString(price));
        hideLoadingLayout();
    }

    @OnClick({R.id.llWeChat, R.id.llAliPay, R.id.tvPay})
    public void onViewClicked(View view) {
        // Each row click swaps the two drawables so that only one row shows the selected icon, and
        // payType follows that row. A later Pay uses whichever method was picked last.
        switch (view.getId()) {
            case R.id.llWeChat:
                payType = 1;
                ivWeChat.setImageResource(R.drawable.kaitonghuiyuan_xuanze);
                ivAliPay.setImageResource(R.drawable.ljgm_xuanze);
                break;
            case R.id.llAliPay:
                payType = 2;
                ivWeChat.setImageResource(R.drawable.ljgm_xuanze);
                ivAliPay.setImageResource(R.drawable.kaitonghuiyuan_xuanze);
                break;
            case R.id.tvPay:
                getPrePay();
                break;
        }
    }

    /**
     * Creates the controller lazily and sends the course id, payType, user id and token. The
     * progress dialog shown here is dismissed in both callbacks.
     */
    private void getPrePay() {       //获取支付信息
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.getPrePay(courseId, payType, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<PrePayBean>() {
            @Override
            public void onSuccess(PrePayBean prePayBean) {
                dismissProgressDialog();
                // payType is read when the reply arrives, and it decides whether the whole data
                // block or only its orderInfo string is used.
                if (payType == 1) {   //微信
                    startWeChatPay(prePayBean.getData());
                } else {      //支付宝
                    startAliPay(prePayBean.getData().getOrderInfo());
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    private void startWeChatPay(PrePayBean.DataBean data) {    //微信支付
        // The timestamp is turned into a string by concatenation. The WeChat outcome does not come
        // back here but through handlerEventMessage.
        WXPayUtil.pay(getApplicationContext(), data.getAppid(),
                data.getSign(), data.getPartnerid(),
                data.getPrepayid(), data.getNoncestr(), data.getTimestamp() + "");
    }

    /**
     * Created on the first Alipay attempt and reused afterwards; onDestroy releases it only if it
     * was ever created.
     */
    AliPayUtil aliPayUtil;

    /**
     * 调用支付宝支付功能
     */
    private void startAliPay(String orderInfo) {      //支付宝支付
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
        if (aliPayUtil != null)
            aliPayUtil.onDestroy();
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Only the "weChatPay" message is acted on. Its position carries the result code: 0 leads
        // to paySuccess, and any other value leads to payFail.
        if (messageEvent.getMessage().equals("weChatPay")) {
            int code = messageEvent.getPosition();
            if (code == 0) {
                paySuccess();
            } else {
                payFail();
            }
        }
    }

    private void payFail() {   //支付失败
        showTipToast("支付失败");
    }

    /**
     * Closes the old course detail, opens it again and broadcasts "show_buy_success" 100 ms later
     * (once the new screen is up), then finishes so Back does not return to the checkout.
     */
    private void paySuccess() {   //支付成功
        AppManager.getAppManager().finishActivity(CourseDetailActivity.class);
        // Integer.valueOf throws NumberFormatException if courseId is not a plain decimal integer.
        CourseDetailActivity.launch(this, Integer.valueOf(courseId));
        tvPay.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageEvent("show_buy_success"));
                finish();
            }
        }, 100);
    }
}
