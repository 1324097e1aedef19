/*
 * Changes the account phone in a single step, authorised by a security password instead of a code
 * for the old number. The user enters the password and the new phone, then requests a code for
 * that phone through getCode, which starts the button's countdown on success. submitPhone checks
 * the three fields and posts them together with the user id and token. On a zero result code the
 * stored phone is replaced, an "up_phone" event carries the new number and the screen closes, the
 * same outcome as the second step of BindingPhoneActivity. The single timer is created in initData
 * and torn down in onDestroy.
 */
package com.eb.sixdemon.view.personal.activity.info;

import android.content.Context;
import android.content.Intent;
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

public class EncryptedEditActivity extends BaseActivity {

    @Bind(R.id.et_secret_pwd)
    EditText etSecretPwd;
    @Bind(R.id.et_secret_phone)
    EditText etSecretPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.rl_old_code)
    RelativeLayout rlOldCode;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Countdown bound to tvGetCode; the null check in initData keeps an existing one.
     */
    private TimeCount timeCount;
    /**
     * Stores the check code from the last successful fetch; submitPhone sends the typed code
     * rather than this value.
     */
    private String checkOldCode;//验证码

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EncryptedEditActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encrypted_edit);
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
     * Only the code field gets a watcher, and it changes transparency alone, so submit stays
     * clickable and submitPhone's checks are what block empty input.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        etCode.addTextChangedListener(myTexWwatcher);
        if (timeCount == null) {
            timeCount = new TimeCount(tvGetCode, 60000, 1000);
        }
    }

    /**
     * Only these two ids are wired to this method, matching the two cases below.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code: {
                // Unlike BindingPhoneActivity, the code is requested for the typed number rather
                // than the stored one.
                String phone = etSecretPhone.getText().toString().trim();
                getCode(phone);
                break;
            }
            case R.id.tv_submit: {
                submitPhone();
                break;
            }
        }

    }

    private void submitPhone() {
        String pwd = etSecretPwd.getText().toString().trim();
        String phone = etSecretPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Fields are checked in the order password, phone, code, and only the first empty one is
        // reported; with all three empty, the toast asks for the password.
        if (TextUtils.isEmpty(pwd)) {
            showTipToast("请输入密保密码");
        } else if (TextUtils.isEmpty(phone)) {
            showTipToast("请输入手机号码");
        }  else if (TextUtils.isEmpty(code)) {
            showTipToast("请输入验证码");
        } else {
            showProgressDialog();
            RxHttp.postForm("/app/login/updatePhone")
                    .addHeader("Authorization", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.updatePhone(code, pwd, UserUtil.getInstanse().getUserId(), phone))
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            WithDrawBean bean = gson.fromJson(s, WithDrawBean.class);
                            // Zero means success; any other code keeps the form open and shows the
                            // server's message, so the user can correct the input and submit
                            // again.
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

    private void getCode(String phone) {
        // Only emptiness is checked here; unlike BindingPhoneActivity there is no 11-character
        // minimum, so a short number still triggers a request.
        if (TextUtils.isEmpty(phone)) {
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
                            checkOldCode = bean.getCheckCode();
                            // The countdown starts only after a successful response; a failed
                            // request starts no countdown.
                            timeCount.start();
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
     * Finishes, cancels and clears the timer before the superclass teardown; the null check covers
     * a timer that was never created.
     */
    @Override
    public void onDestroy() {
        if (timeCount != null) {
            timeCount.onFinish();
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }
}
