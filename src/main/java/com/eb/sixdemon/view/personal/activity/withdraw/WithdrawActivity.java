/*
 * Collects a withdrawal request: an amount, an account holder's name, an account number and a
 * verification code sent to the user's stored phone. launch passes the available balance as the
 * "money" extra, and initData locks the phone field to the stored number, keeps that balance and
 * creates the countdown for the get-code button. onViewClicked handles the three buttons: it fills
 * in the balance, requests a code, or validates the form and posts it. The countdown starts only
 * when the code request succeeds, and the screen closes only when the server's JSON code is 0.
 */
package com.eb.sixdemon.view.personal.activity.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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

import rxhttp.wrapper.param.RxHttp;

public class WithdrawActivity extends BaseActivity {
    @Bind(R.id.edit_money)
    EditText editMoney;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @Bind(R.id.tv_all_withdraw)
    TextView tvAllWithdraw;
    @Bind(R.id.et_ali_name)
    EditText etAliName;
    @Bind(R.id.et_ali_account)
    EditText etAliAccount;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created once in initData and started by getCode's success callback, so initData must run
     * before the get-code button is handled; onDestroy ends it and drops the reference.
     */
    private TimeCount timeCount;
    /**
     * Amount passed to launch, read from the Intent in initData; requestSubmit's local of the same
     * name shadows it and holds the typed amount instead.
     */
    private String money;

    /**
     * The amount travels as a String extra under the key "money" and is later copied as is into
     * the amount box, so its format is what the user sees.
     */
    public static void launch(Context mContext, String money){
        mContext.startActivity(new Intent(mContext, WithdrawActivity.class)
                .putExtra("money", money));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "提现";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The phone is shown but cannot be edited, so codes go to the number UserUtil holds;
        // getCode's empty check fires only when that stored number is empty.
        etPhone.setEnabled(false);
        etPhone.setFocusable(false);
        etPhone.setText(UserUtil.getInstanse().getPhone());
        etPhone.setTextColor(getResources().getColor(R.color.color_cc));
        money = getIntent().getStringExtra("money");

        // The null check keeps a repeated initData call from replacing a countdown that may
        // already be running.
        if(timeCount == null){
            timeCount = new TimeCount(tvGetCode, 60 * 1000, 1000);
        }
    }

    @OnClick({R.id.tv_all_withdraw, R.id.tv_get_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_withdraw:
                editMoney.setText(money);
                break;
            case R.id.tv_get_code:
                getCode("3");
                break;
            case R.id.tv_submit:
                requestSubmit();
                break;
        }
    }

    private void requestSubmit(){
        String account = etAliAccount.getText().toString();
        String realName = etAliName.getText().toString();
        String money = editMoney.getText().toString();
        String code = etCode.getText().toString().trim();

        // Checks run in order and stop at the first failure, each showing its own toast; an empty
        // amount and a non-positive or unparseable one get the same message.
        if(TextUtils.isEmpty(money)){
            showTipToast("请输入提现金额");
        }else if(!isPositiveAmount(money)){
            showTipToast("请输入提现金额");
        }else if(TextUtils.isEmpty(realName)){
            showTipToast("请输入支付宝实名");
        }else if(TextUtils.isEmpty(account)){
            showTipToast("请输入支付宝账号");
        }else if(TextUtils.isEmpty(code)){
            showTipToast("请输入验证码");
        }else{
            showProgressDialog();
            // Posts the form with the stored token as the Authorization header; RxLife.asOnMain
            // delivers results on the main thread and drops them once this activity ends, so the
            // callbacks can touch views.
            RxHttp.postForm("/app/account/insertCashOut")
                    .addHeader("Authorization",UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.insertCashOut(account, money, realName, UserUtil.getInstanse().getUserId(), code))
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            WithDrawBean bean = gson.fromJson(s, WithDrawBean.class);
                            // The reply is parsed here; code 0 means success and closes the
                            // screen, and any other code keeps the form open and shows the
                            // server's message.
                            if(bean.getCode() == 0){
                                showSuccessToast(bean.getMsg());
                                finish();
                            }else{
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

    /**
     * Parses with Double.valueOf: "12.5" gives true, "0", "-3" and "NaN" give false, and text such
     * as "abc" throws NumberFormatException and also gives false.
     */
    private boolean isPositiveAmount(String text){
        try{
            return Double.valueOf(text) > 0;
        }catch(NumberFormatException e){
            return false;
        }
    }

    private void getCode(String requestType) {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showErrorToast("请输入手机号");
            return;
        }
        showProgressDialog();
        // Success is taken to mean the code was sent, which starts the countdown on tvGetCode; on
        // error the button keeps its state and the error message is shown.
        RxHttp.get("/app/login/getCode")
                .add(RequestParamUtils.getCode(requestType, etPhone.getText().toString().trim()))
                .asDataParser(CodeBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<CodeBean>() {
                    @Override
                    public void accept(CodeBean bean) throws Exception {
                        dismissProgressDialog();
                        timeCount.start();
                        }}, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }});
    }

    @Override
    public void onDestroy(){
        // Ends and cancels the countdown before the base teardown, then drops the reference so it
        // cannot be started again.
        if (timeCount != null) {
            timeCount.onFinish();
            timeCount.cancel();
            timeCount = null;
        }

        super.onDestroy();
    }
}
