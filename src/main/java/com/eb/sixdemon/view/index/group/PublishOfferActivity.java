/*
 * Lets the user publish a question with an optional cash reward, then pays for it through WeChat
 * or Alipay. Submitting validates the title and content and works out the reward amount. A zero
 * amount publishes straight away with payType -1. Any other amount opens a chooser, and the
 * chooser sends payType 1 or 2 to GroupController.publishOffer. The prepay data that comes back
 * goes to the chosen payment SDK. Alipay reports its result through a callback and WeChat reports
 * through an EventBus "weChatPay" message. Both lead to paySuccess or payFail, and success ends
 * with a dialog whose dismissal closes the activity.
 */
package com.eb.sixdemon.view.index.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.PrePayBean;
import com.eb.sixdemon.controller.GroupController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.wxapi.WXPayUtil;

import org.greenrobot.eventbus.EventBus;

public class PublishOfferActivity extends BaseActivity {

    @Bind(R.id.etTitle)
    EditText etTitle;
    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.ivSwitch)
    ImageView ivSwitch;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb5)
    RadioButton rb5;
    @Bind(R.id.rb8)
    RadioButton rb8;
    @Bind(R.id.rb10)
    RadioButton rb10;
    @Bind(R.id.etPrice)
    EditText etPrice;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Reward toggle state. It starts true, so the price controls start enabled, and while it is
     * false the submitted amount stays 0.
     */
    boolean isOpen = true;

    /**
     * Starts the screen with no extras, so every input begins empty.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PublishOfferActivity.class));
    }

    GroupController groupController;

    AliPayUtil aliPayUtil;

    /**
     * The layout must be set before ButterKnife.bind, because binding looks up the views inside
     * the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_offer);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "发布悬赏";
    }

    @Override
    protected void initData() {
        initPrice();
        hideLoadingLayout();
    }


    /**
     * Each preset button writes its amount into etPrice only when it becomes checked. Unchecking
     * leaves the text as it is. Typing in etPrice does not uncheck a preset, and submit reads the
     * radio buttons first, so a checked preset wins over typed text.
     */
    private void initPrice() {

        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPrice.setText("1");
                }
            }
        });
        rb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPrice.setText("5");
                }

            }
        });
        rb8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPrice.setText("8");
                }

            }
        });
        rb10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPrice.setText("10");
                }
            }
        });
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPrice.getText().toString())) {

                }
            }
        });
    }

    @OnClick({R.id.ivSwitch, R.id.tvSubmit})
    public void onViewClicked(View view) {
        // The view id chooses the action, because ButterKnife sends both bound clicks to this one
        // method.
        switch (view.getId()) {
            case R.id.ivSwitch:
                // Both branches clear the presets. Closing also disables etPrice but keeps
                // whatever text it holds, and that text is ignored because isOpen is false.
                isOpen = !isOpen;
                if (isOpen) {
                    ivSwitch.setImageResource(R.drawable.sq_kaiqixuanshang);
                    setPriceEnable();
                } else {
                    ivSwitch.setImageResource(R.drawable.sq_guanbixuanshang);
                    setPriceDisEnable();
                }
                break;
            case R.id.tvSubmit:
                // Each failed check uses break to leave the case, so nothing is sent.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    showErrorToast("请输入标题");
                    break;
                } else if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showErrorToast("请输入问题描述");
                    break;
                }
                // For example, with rb5 checked money is 5 and the pay dialog opens. With no
                // preset and "3.5" typed, money is 3.5. With "abc" typed, parsing fails and the
                // tip toast appears. With the reward switched off, money stays 0.
                float money = 0;
                if (isOpen) {
                    if (rb1.isChecked()) {
                        money = 1;
                    } else if (rb5.isChecked()) {
                        money = 5;
                    } else if (rb8.isChecked()) {
                        money = 8;
                    } else if (rb10.isChecked()) {
                        money = 10;
                    } else if (TextUtils.isEmpty(etPrice.getText().toString())) {
                        showTipToast("请设置悬赏金额");
                        break;
                    } else {
                        try {
                            money = Float.valueOf(etPrice.getText().toString());
                        } catch (NumberFormatException e) {
                            showTipToast("请设置悬赏金额");
                            break;
                        }
                    }
                }

                // An exact comparison works here because money is only 0 when that literal was
                // assigned or "0" was parsed.
                if (money == 0) {
                    // A free offer skips the payment chooser and sends payType -1.
                    getPayData(0, -1);
                } else {
                    showPayDialog(money);
                }
                break;
        }
    }

    /**
     * Reuses the camera and gallery chooser layout, renaming its two buttons. tvGrallery becomes
     * WeChat (payType 1) and tvCamera becomes Alipay (payType 2). Each button dismisses the dialog
     * before the request. Cancel only dismisses, and no request is made.
     */
    private void showPayDialog(final float money) {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_open_camera_gallery;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                TextView tvWeChat = (TextView) conentView.findViewById(R.id.tvGrallery);
                TextView tvAliPay = (TextView) conentView.findViewById(R.id.tvCamera);
                tvWeChat.setText("微信");
                tvAliPay.setText("支付宝");
                tvWeChat.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //微信支付
                        dialog.dismiss();
                        getPayData(money, 1);
                    }
                });
                tvAliPay.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //支付宝支付
                        dialog.dismiss();
                        getPayData(money, 2);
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

            }
        });
    }

    /**
     * Shows a progress dialog and creates the controller on first use. It then sends the title,
     * content, amount, pay type and the current user's id and token. On success with a positive
     * amount, payType 1 starts WeChat and any other value starts Alipay. A zero amount counts as
     * already paid. On failure, the progress dialog is closed and the server's message is shown.
     */
    private void getPayData(final float money, final int payType) {
        showProgressDialog();
        if (groupController == null)
            groupController = new GroupController();
        groupController.publishOffer(etTitle.getText().toString(), etContent.getText().toString(), money, payType, UserUtil.getInstanse().getUserId()
                , UserUtil.getInstanse().getToken(),
                this, new onCallBack<PrePayBean>() {
                    @Override
                    public void onSuccess(PrePayBean payBean) {
                        dismissProgressDialog();
                        if (money > 0) {
                            if (payType == 1) {
                                startWeChatPay(payBean.getData());
                            } else {
                                startAliPay(payBean.getData().getOrderInfo());
                            }
                        } else {
                            //支付成功
                            paySuccess();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
    }

    /**
     * Unchecking first leaves etPrice's text alone, because the check listeners only act on a true
     * state, so a previously typed or preset amount survives re-enabling.
     */
    private void setPriceEnable() {
        rb1.setChecked(false);
        rb5.setChecked(false);
        rb8.setChecked(false);
        rb10.setChecked(false);
        rb1.setEnabled(true);
        rb5.setEnabled(true);
        rb8.setEnabled(true);
        rb10.setEnabled(true);
        etPrice.setEnabled(true);
    }

    /**
     * Clearing focus before disabling keeps the disabled field from holding the cursor.
     */
    private void setPriceDisEnable() {
        rb1.setChecked(false);
        rb5.setChecked(false);
        rb8.setChecked(false);
        rb10.setChecked(false);
        rb1.setEnabled(false);
        rb5.setEnabled(false);
        rb8.setEnabled(false);
        rb10.setEnabled(false);
        etPrice.clearFocus();
        etPrice.setEnabled(false);
    }

    /**
     * The timestamp is turned into a string by concatenation before it is handed to the WeChat
     * helper.
     */
    private void startWeChatPay(PrePayBean.DataBean data) {
        WXPayUtil.pay(getApplicationContext(), data.getAppid(), data.getSign(), data.getPartnerid(),
                data.getPrepayid(), data.getNoncestr(), data.getTimestamp() + "");
    }

    /**
     * The AliPayUtil instance is kept in a field so that onDestroy can release it.
     */
    private void startAliPay(String orderInfo) {
        if (aliPayUtil == null)
            aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(orderInfo, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                //支付成功
                paySuccess();
            }

            @Override
            public void onFail() {
                //支付失败
                payFail();
            }
        });
    }

    /**
     * Only the Alipay helper is released here. The WeChat result arrives through
     * handlerEventMessage instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aliPayUtil != null)
            aliPayUtil.onDestroy();
    }

    /**
     * The WeChat result code travels in the event's position field. Code 0 means success, and any
     * other code is treated as failure.
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        if (messageEvent.getMessage().equals("weChatPay")) {
            //微信支付回掉
            int code = messageEvent.getPosition();
            if (code == 0) {
                //支付成功
                paySuccess();
            } else {
                //支付失败
                payFail();
            }
        }
    }

    private void payFail() {
        showTipToast("支付失败");
    }

    /**
     * Posts refresh_offer_list before showing the dialog, so screens listening on EventBus can
     * reload their offer lists.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new MessageEvent("refresh_offer_list"));
        showSuccessDialog();
    }

    /**
     * Both the close and cancel buttons dismiss the dialog, and onDismiss finishes the activity,
     * so any way of dismissing it leaves this screen.
     */
    private void showSuccessDialog() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_publish_offer_success;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                ImageView iv = (ImageView) conentView.findViewById(R.id.iv);
                Glide.with(getApplicationContext()).load(R.drawable.gif_publish_offer_success).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The loop count is set only when Glide decoded a GIF. Returning false
                        // lets Glide still put the resource into iv.
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(1000);
                        }
                        return false;
                    }
                }).into(iv);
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
                finish();
            }
        });
    }
}
