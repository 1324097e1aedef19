/*
 * Runs the phone-and-code sign-in screen in one of two modes, chosen by the "type" extra: plain
 * login, or binding a phone after a third-party login. Opening the screen clears the stored token
 * and VIP data. getCode validates the number, remembers it in lastPhone, and starts the countdown
 * once the server accepts. The submit button checks the inputs and then calls login or
 * bindingPhone. Server replies are parsed into beans and stored in UserUtil, and the reply code
 * picks the next screen. The third-party login callback hands its data to LoginHandler, which
 * calls wechatLogin. That call either finishes login or relaunches this screen in bind mode with
 * the openid.
 */
package com.eb.sixdemon.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BindPhoneBean;
import com.eb.sixdemon.bean.CodeBean;
import com.eb.sixdemon.bean.LoginBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.LoginUtil;
import com.eb.sixdemon.util.TimeCount;
import com.eb.sixdemon.view.MainActivity;
import com.eb.sixdemon.view.rule.RuleActivity;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 登录注册
 */
public class LoginActivity extends BaseActivity {
    /**
     * The type string becomes both the title and the mode. Only the two values switched on in
     * initData, getLoginCode and onViewClicked enable any behaviour; any other non-empty value
     * leaves the buttons inert.
     */
    public static void launch(Context context, String type) {
        context.startActivity(new Intent(context, LoginActivity.class)
                .putExtra("type", type));
    }

    /**
     * The openid extra is read only by bindingPhone, so bind mode should be started through this
     * overload.
     */
    public static void launch(Context context, String type, String openid) {
        context.startActivity(new Intent(context, LoginActivity.class)
                .putExtra("type", type).putExtra("openid", openid));
    }

    @Bind(R.id.et_login_phone)
    EditText etLoginPhone;
    @Bind(R.id.et_login_code)
    EditText etLoginCode;
    @Bind(R.id.bt_get_code)
    TextView btGetCode;
    @Bind(R.id.check_rule)
    CheckBox checkRule;
    @Bind(R.id.tv_login_rule)
    TextView tvLoginRule;
    @Bind(R.id.bt_login)
    TextView btLogin;
    @Bind(R.id.iv_wechat)
    ImageView ivWechat;
    /**
     * This container is shown only in login mode and hidden in bind mode.
     */
    @Bind(R.id.order_login)
    LinearLayout orderLogin;
    /**
     * The timer is created once in initData, started only after a code request succeeds, and
     * stopped and dropped in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * The default is the login mode. initData replaces it with a non-empty "type" extra, and it
     * then drives the title, the button text and the branches taken by getLoginCode and
     * onViewClicked.
     */
    private String type = "登录";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return type;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        //退出登录，清空用户数据
        UserUtil.getInstanse().setToken(null);
        UserUtil.getInstanse().setVIP(0);
        UserUtil.getInstanse().setVIPTime(0);
        // A missing or empty extra keeps the default mode, so launching without a type behaves as
        // login.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        setTitleText(type);
        // A type matching neither case leaves the visibility and button text from the layout
        // unchanged.
        switch (type) {
            case "登录":
                orderLogin.setVisibility(View.VISIBLE);
                btLogin.setText("登录/注册");
                break;
            case "绑定手机":
                orderLogin.setVisibility(View.GONE);
                btLogin.setText("绑定");
                break;
            default:
                break;
        }
        // The null check keeps a running countdown from being replaced if initData runs again.
        if (timeCount == null) {
            timeCount = new TimeCount(btGetCode, 60000, 1000);
        }
    }

    /**
     * lastPhone holds the number whose code was last requested; it is set in getCode only after
     * validation. It starts empty, so login is refused until a code has been requested. For
     * example, request a code for number A, then edit the field to B: login sees B not equal to A
     * and shows the original-number message.
     */
    String lastPhone="";
    /**
     * 登录
     *
     * @param phone 电话
     * @param code  验证码
     */
    public void login(boolean is, String phone, String code) {
        if (!phone.equals(lastPhone)) {
            showErrorToast("请输入原手机号");
            return;
        }
        if (is) {
            if (TextUtils.isEmpty(phone)) {
                showErrorToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                showErrorToast("请输入验证码");
                return;
            }
            if (!checkRule.isChecked()) {
                showErrorToast("请同意阅读并接受《用户协议》");
                return;
            }
        }

        // Both callbacks dismiss this dialog before doing anything else.
        showProgressDialog();
        // RxLife.asOnMain delivers results on the main thread and disposes the request when the
        // activity's lifecycle ends, so no callback touches a destroyed screen.
        RxHttp.postForm("/app/login/login")
                .add(RequestParamUtils.login(code, phone))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.json(s);
                        dismissProgressDialog();
                        // Session fields are saved whenever the reply carries data, even for codes
                        // that do not lead to the main screen.
                        LoginBean bean = GsonUtil.getObject(s, LoginBean.class);
                        LoginBean.DataBean dataBean = bean.getData();
                        if (dataBean != null) {
                            UserUtil.getInstanse().setUserId(dataBean.getUserId());
                            UserUtil.getInstanse().setToken(dataBean.getToken());
                            UserUtil.getInstanse().setPhone(dataBean.getUserPhone());
                            UserUtil.getInstanse().setIsQuestion(dataBean.getIsQuestionnaire());
                            // The "wj" event carries the questionnaire flag to any EventBus
                            // subscriber.
                            MessageEvent wjMeessage = new MessageEvent("wj");
                            wjMeessage.setId(dataBean.getIsQuestionnaire());
                            EventBus.getDefault().post(wjMeessage);
                        }
                        // Both registration-related codes send the user to the encrypted-password
                        // screen and close this one.
                        switch (bean.getCode()) {
                            case 210://未注册
                            case 431://未设置加密密码
                                EncryptedPwdActivity.launch(LoginActivity.this);
                                finish();
                                break;
                            // Only this branch marks the user as logged in. It also asks
                            // subscribers to refresh user info before opening the main screen.
                            case 0://登录成功
                                UserUtil.getInstanse().setLogin(true);
                                EventBus.getDefault().post(new MessageEvent("up_mine_info"));
                                MainActivity.launch(LoginActivity.this);
                                finish();
                                break;
                            default:
                                showErrorToast(bean.getMsg());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        Logger.e(throwable.getMessage());
                        showErrorToast("登录失败，请稍后重试");
                    }
                });
    }

    /**
     * 查看用户协议
     */
    @OnClick(R.id.tv_login_rule)
    public void openRule() {
        // This opens the agreement screen; the meaning of the argument 2 is left to RuleActivity.
        RuleActivity.launch(this, 2);
    }

    /**
     * 微信登录功能
     */
    @OnClick(R.id.iv_wechat)
    public void orderLogin() {
        // This is bound to the image click by the generated binder, not to the layout field of the
        // same name.
        getWeChatData();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.bt_get_code)
    public void getLoginCode() {
        // Both modes request the code with the same argument "1". Other types ignore the click.
        switch (type) {
            case "登录":
            case "绑定手机":
                getCode("1");
                break;
            default:
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void getCode(String s) {
        // The format check runs on the raw text, while the trimmed text is what gets sent.
        // lastPhone stores the raw text.
        if (TextUtils.isEmpty(etLoginPhone.getText().toString())) {
            showErrorToast("请输入手机号");
            return;
        }
        if (!PhoneUtil.isPhone(etLoginPhone.getText().toString())) {
            ToastUtils.getInstanse().showTipText(this, "手机号格式不正确");
            return;
        }
        // lastPhone is recorded before the request is sent, so it changes even if the server later
        // rejects the request.
        lastPhone=etLoginPhone.getText().toString();
        showProgressDialog();
        RxHttp.get("/app/login/getCode")
                .add(RequestParamUtils.getCode(s, etLoginPhone.getText().toString().trim()))
                .asDataParser(CodeBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<CodeBean>() {
                    @Override
                    public void accept(CodeBean codeBean) throws Exception {
                        dismissProgressDialog();
                        // The countdown starts only on success, so after an error the button can
                        // be tapped again at once.
                        timeCount.start();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo e) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(e.getErrorMsg());
                    }
                });
    }

    /**
     * Cancelling the timer and clearing pending handler messages keeps a queued third-party login
     * message from calling wechatLogin after the screen is gone.
     */
    @Override
    public void onDestroy() {
        if (timeCount != null) {
            timeCount.onFinish();
            timeCount.cancel();
            timeCount = null;
        }
        loginHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 开始登录
     */
    @OnClick(R.id.bt_login)
    public void onViewClicked() {
        // The three checks run in order and stop at the first failure, showing one message.
        if (!PhoneUtil.isPhone(etLoginPhone.getText().toString())) {
            showErrorToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(etLoginCode.getText().toString())) {
            showErrorToast("请输入验证码");
            return;
        }
        if (!checkRule.isChecked()) {
            showErrorToast("请接受用户协议");
            return;
        }

        switch (type) {
            case "登录":
                // login repeats its own checks with is true and also requires the number to match
                // lastPhone.
                login(true, etLoginPhone.getText().toString(), etLoginCode.getText().toString());
                break;
            case "绑定手机":
                bindingPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 微信后绑定手机
     */
    private void bindingPhone() {
        showProgressDialog();
        // The openid is null when bind mode was started through the one-argument launch.
        String openid = getIntent().getStringExtra("openid");
        showProgressDialog();
        RxHttp.postForm("app/login/wechatBindPhone")
                .add("openId", openid)
                .add("userPhone", etLoginPhone.getText().toString())
                .add("code", etLoginCode.getText().toString())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.json(s);
                        dismissProgressDialog();
                        BindPhoneBean bean = GsonUtil.getObject(s, BindPhoneBean.class);

                        BindPhoneBean.DataBean dataBean = bean.getData();
                        // The session is stored whenever data is present. The login flag is set
                        // only when the code equals Constant.successCode.
                        if (dataBean != null) {
                            if (bean.getCode() == Constant.successCode) {
                                UserUtil.getInstanse().setLogin(true);
                            }
                            UserUtil.getInstanse().setUserId(dataBean.getUserId() + "");
                            UserUtil.getInstanse().setToken(dataBean.getToken() + "");
                            UserUtil.getInstanse().setPhone(dataBean.getUserPhone());
                            UserUtil.getInstanse().setIsQuestion(dataBean.getIsQuestionnaire());
                            MessageEvent wjMeessage = new MessageEvent("wj");
                            wjMeessage.setId(dataBean.getIsQuestionnaire());
                            EventBus.getDefault().post(wjMeessage);
                        }
                        Log.e("ok", "bindingPhone UserUtil.getInstanse().getUserId() = " + UserUtil.getInstanse().getUserId());
                        // Code 0 completes sign-in through login(false, ...), which still needs
                        // the phone to match lastPhone; that holds when the code was requested on
                        // this screen.
                        switch (bean.getCode()) {
                            case 431://未设置加密密码
                                EncryptedPwdActivity.launch(LoginActivity.this);
                                finish();
                                break;
                            case 0:
                                LoginActivity.this.login(false, etLoginPhone.getText().toString(), etLoginCode.getText().toString());
                                break;
                            default:
                                showErrorToast(bean.getMsg());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        Logger.e(throwable.getMessage());
                        showErrorToast("登录失败，请稍后重试");
                    }
                });
    }

    /**
     * Created as a field initializer, so the handler is bound to the main looper. Messages sent
     * from the login callback are therefore handled on the main thread.
     */
    LoginHandler loginHandler = new LoginHandler(this);

    private void getWeChatData() {
        LoginUtil.wxLogin(new LoginUtil.LoginCallback() {
            @Override
            public void onComplete(int i, final HashMap<String, Object> hashMap) {
                if (hashMap != null) {

                    // Every entry the callback returns is printed and logged before any decision
                    // is made.
                    Iterator<Map.Entry<String, Object>> iter = hashMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, Object> entry = iter.next();
                        Object key = entry.getKey();
                        Object val = entry.getValue();
                        System.out.println(key + ":" + val);
                        Log.e("xing-8-31", "-------------------------" + key + ":" + val);
                    }
                    Log.e("xing-8-31", "-------wechatLogin-------------- i = " + i);
                    // Only a callback result of 8 continues to the server login; any other value
                    // is logged and dropped.
                    if (i == 8) {
                        Message mssage = new Message();
                        mssage.what = MSG_WECHAT_LOGIN;
                        mssage.obj = hashMap;
                        // The handler is recreated here if it has been cleared, so the message
                        // always has a target.
                        if (loginHandler == null) {
                            loginHandler = new LoginHandler(LoginActivity.this);
                        }
                        loginHandler.sendMessage(mssage);
                    }
                }
            }
        });
    }

    /**
     * LoginHandler switches on the literal 1, so this constant and that case must stay equal.
     */
    private final int MSG_WECHAT_LOGIN = 1;

    /**
     * A static class holding only a weak reference keeps queued messages from pinning the
     * activity. If the activity has been collected, the message is silently ignored.
     */
    static class LoginHandler extends Handler {
        WeakReference<LoginActivity> loginActivityWeakReference;

        public LoginHandler(LoginActivity loginActivity) {
            loginActivityWeakReference = new WeakReference<>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final LoginActivity loginActivity = loginActivityWeakReference.get();
            if (loginActivity != null) {
                switch (msg.what) {
                    case 1://微信登录
                        // msg.obj is always the callback's map, as set in getWeChatData.
                        HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                        loginActivity.wechatLogin(hashMap);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Missing map keys yield null values, which are sent as the form parameters as they are.
     */
    private void wechatLogin(HashMap<String, Object> hashMap) {
        showProgressDialog();
        final String openid = (String) hashMap.get("openid");
        final String headimgurl = (String) hashMap.get("headimgurl");
        final String nickname = (String) hashMap.get("nickname");
        RxHttp.postForm("/app/login/wechatlogin")
                .add("openId", openid)
                .add("portraitAdd", headimgurl)
                .add("nickName", nickname)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.json(s);
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        LoginBean baseBean = gson.fromJson(s, LoginBean.class);

                        // Session fields are saved whenever data is present, and the login flag is
                        // set only on the success code.
                        if (baseBean.getData() != null) {
                            LoginBean.DataBean dataBean = baseBean.getData();
                            if (baseBean.getCode() == Constant.successCode) {
                                UserUtil.getInstanse().setLogin(true);
                            }
                            UserUtil.getInstanse().setUserId(dataBean.getUserId());
                            UserUtil.getInstanse().setToken(dataBean.getToken());
                            UserUtil.getInstanse().setPhone(dataBean.getUserPhone());
                            UserUtil.getInstanse().setIsQuestion(dataBean.getIsQuestionnaire());
                            MessageEvent wjMeessage = new MessageEvent("wj");
                            wjMeessage.setId(dataBean.getIsQuestionnaire());
                            EventBus.getDefault().post(wjMeessage);
                        }
                        // On success, the main screen opens but this activity is not finished.
                        // Codes 210 and 400 relaunch this screen in bind mode with the openid. A
                        // new instance again clears the stored token in its initData.
                        if (baseBean.getCode() == Constant.successCode) {
                            //登录成功
                            EventBus.getDefault().post(new MessageEvent("up_mine_info"));
                            MainActivity.launch(LoginActivity.this);
                        } else if (baseBean.getCode() == 210 || baseBean.getCode() == 400) {
                            //未注册，先绑定手机
                            LoginActivity.launch(LoginActivity.this, "绑定手机", openid);
                        } else if (baseBean.getCode() == 431) {
                            //未设置加密密码
                            EncryptedPwdActivity.launch(LoginActivity.this);
                        } else {
                            showErrorToast(baseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        Logger.e(throwable.getMessage());
                        showErrorToast("登录失败，请稍后重试");
                    }
                });

    }


}
