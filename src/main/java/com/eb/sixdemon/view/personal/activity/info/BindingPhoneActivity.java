/*
 * Drives a two-step change of the account's phone number. In the first step the user requests a
 * code for the stored phone and types it in; submitData compares it with the code held from the
 * getCode response, and a match swaps the visible rows and relabels the submit button. The
 * button's text also marks the step: both submitData and getCode's success handler read it to
 * decide which step is active. In the second step the new phone and its code are posted to the
 * server. On success the stored phone is updated, an "up_phone" event is broadcast and the screen
 * closes.
 */
package com.eb.sixdemon.view.personal.activity.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.CodeBean;
import com.eb.sixdemon.bean.WithDrawBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.TimeCount;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class BindingPhoneActivity extends BaseActivity {
    @Bind(R.id.tv_old_phone)
    TextView tvOldPhone;
    @Bind(R.id.tv_new_phone)
    TextView tvNewPhone;
    @Bind(R.id.et_new_phone)
    EditText etNewPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_minute)
    TextView tvMinute;
    @Bind(R.id.et_old_code)
    EditText etOldCode;
    @Bind(R.id.tv_get_old_code)
    TextView tvGetOldCode;
    @Bind(R.id.rl_old_code)
    RelativeLayout rlOldCode;
    @Bind(R.id.rl_new_code)
    RelativeLayout rlNewCode;
    /**
     * Countdown attached to tvGetCode; it starts after a code for the new phone is fetched.
     */
    private TimeCount timeCount;
    /**
     * Countdown attached to tvGetOldCode; it is used in the first step.
     */
    private TimeCount timeOldCount;
    /**
     * Holds the check code from the last successful getCode response, for either phone. Only the
     * first step compares against it, and it stays null until a fetch succeeds.
     */
    private String checkOldCode;//验证码

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BindingPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "修改绑定";
    }

    /**
     * Puts the screen into the first step: the new-phone input and its code row are hidden, the
     * old-code row and tvMinute are shown, the old-phone label is highlighted and submit reads
     * "下一步". The watchers attached here tie the submit button's look to the two code fields.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        etNewPhone.setVisibility(View.GONE);
        tvMinute.setVisibility(View.VISIBLE);
        rlOldCode.setVisibility(View.VISIBLE);
        rlNewCode.setVisibility(View.GONE);
        tvOldPhone.setTextColor(Color.parseColor("#F83A20"));
        tvNewPhone.setTextColor(Color.parseColor("#BABFCD"));
        tvSubmit.setText("下一步");
        etOldCode.addTextChangedListener(myOldTexWwatcher);
        etCode.addTextChangedListener(myTexWwatcher);
        // The null checks keep any existing timer if initData runs again, so a running countdown
        // is not replaced.
        if (timeCount == null) {
            timeCount = new TimeCount(tvGetCode, 60000, 1000);
        }
        if (timeOldCount == null) {
            timeOldCount = new TimeCount(tvGetOldCode, 60000, 1000);
        }
    }

    /**
     * tv_new_phone and tv_old_phone are listed here but have no case below, so clicking them does
     * nothing.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_new_phone, R.id.tv_submit, R.id.tv_minute, R.id.tv_get_old_code, R.id.tv_old_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code: {
                // Requests a code for the typed new number; getCode rejects it if it is shorter
                // than 11 characters.
                getCode(etNewPhone.getText().toString().trim());
                break;
            }
            case R.id.tv_get_old_code: {
                getCode(UserUtil.getInstanse().getPhone());//获取用户旧的的手机号
                break;
            }
            case R.id.tv_minute: {
                // tvMinute is shown only in the first step and opens the alternative change flow
                // in EncryptedEditActivity.
                EncryptedEditActivity.launch(BindingPhoneActivity.this);
                break;
            }
            case R.id.tv_submit: {
                submitData();
                break;
            }
            default:
                break;
        }
    }

    private void submitData() {
        // The button label holds the step: "下一步" means the old-phone code still has to be checked;
        // any other label means the new phone is being submitted.
        String type = tvSubmit.getText().toString().trim();
        //第一步校验旧手机号验证码，通过后切换到绑定新手机号
        if (TextUtils.equals("下一步", type)) {
            String oldCode = etOldCode.getText().toString().trim();
            // checkOldCode is null until a code has been fetched, so TextUtils.equals returns
            // false for any typed text and the error toast shows. Once a code such as "1234" has
            // been fetched and the same text is typed, the view switches to the second step.
            if (TextUtils.equals(oldCode, checkOldCode)) {
                tvNewPhone.setTextColor(Color.parseColor("#F83A20"));
                tvOldPhone.setTextColor(Color.parseColor("#BABFCD"));
                rlOldCode.setVisibility(View.GONE);
                rlNewCode.setVisibility(View.VISIBLE);
                // Changing the label to "完成" moves later submit clicks, and getCode's choice of
                // timer, into the second step.
                tvSubmit.setText("完成");
                etNewPhone.setVisibility(View.VISIBLE);
                tvMinute.setVisibility(View.GONE);
            } else {
                showTipToast("验证码错误");
            }

        } else {
            String phone = etNewPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            // Both fields must be non-empty; the new number's length is not checked here, only in
            // getCode.
            if (TextUtils.isEmpty(phone)) {
                showTipToast("请输入新手机号码");
            } else if (TextUtils.isEmpty(code)) {
                showTipToast("请输入验证码");
            } else {
                showProgressDialog();
                // Sends the typed code, the new phone and the currently stored phone, with the
                // user's token as Authorization header. RxLife.asOnMain delivers the result on the
                // main thread and ties the subscription to this activity.
                RxHttp.postForm("/app/login/updateNwePhoneNum")
                        .addHeader("Authorization", UserUtil.getInstanse().getToken())
                        .add(RequestParamUtils.updateNwePhoneNum(code, phone, UserUtil.getInstanse().getPhone()))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                Gson gson = new Gson();
                                WithDrawBean bean = gson.fromJson(s, WithDrawBean.class);
                                // Only code 0 counts as success; any other code shows the server's
                                // message and leaves the screen open for another attempt.
                                if (bean.getCode() == 0) {
                                    showSuccessToast(bean.getMsg());
                                    UserUtil.getInstanse().setPhone(phone);
                                    MessageEvent event = new MessageEvent("up_phone");
                                    event.setText(phone);
                                    EventBus.getDefault().post(event);
                                    finish();
                                } else {
                                    showErrorToast(bean.getMsg());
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

        }
    }


    private void getCode(String phone) {
        // Rejects empty input and anything under 11 characters, for example a 10-digit number,
        // before any request is sent.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showErrorToast("请输入手机号");
        } else {
            showProgressDialog();
            RxHttp.get("/app/login/getCode")
                    .add(RequestParamUtils.getCode("2", phone))
                    .asDataParser(CodeBean.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<CodeBean>() {
                        @Override
                        public void accept(CodeBean bean) throws Exception {
                            dismissProgressDialog();
                            // Overwritten on every successful fetch, including the new-phone code,
                            // which the second step does not compare.
                            checkOldCode = bean.getCheckCode();
                            // The timer depends on the current step: in the second step ("完成")
                            // tvGetCode's countdown starts, otherwise tvGetOldCode's does.
                            if (TextUtils.equals("完成", tvSubmit.getText().toString().trim())) {
                                timeCount.start();
                            } else {
                                timeOldCount.start();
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
    }

    /**
     * Watches the new-phone code field; it only dims or restores the submit button and never
     * disables it.
     */
    private TextWatcher myTexWwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                tvSubmit.setAlpha(0.3f);
            } else {
                tvSubmit.setAlpha(1f);
            }
        }
    };

    /**
     * Watches the first-step code field: empty text dims and disables submit, and any text enables
     * it again. Once this field has been edited, the first step cannot be submitted with an empty
     * code.
     */
    private TextWatcher myOldTexWwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                tvSubmit.setAlpha(0.3f);
                tvSubmit.setEnabled(false);
            } else {
                tvSubmit.setEnabled(true);
                tvSubmit.setAlpha(1f);
            }
        }
    };

    /**
     * Each timer is finished, cancelled and cleared before the superclass teardown; the null
     * checks skip any timer that was never created.
     */
    @Override
    public void onDestroy() {
        if (timeCount != null) {
            timeCount.onFinish();
            timeCount.cancel();
            timeCount = null;
        }
        if (timeOldCount != null) {
            timeOldCount.onFinish();
            timeOldCount.cancel();
            timeOldCount = null;
        }
        super.onDestroy();
    }
}
