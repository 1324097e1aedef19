/*
 * Lets the current user set a security password and then returns to MainActivity. initData stores
 * the user id from UserUtil. The submit handler checks the two entries and posts the password with
 * that id to /app/login/setPassword; on success it marks the user logged in, posts an
 * "up_mine_info" MessageEvent, opens MainActivity and finishes. Leaving through the arrow or the
 * back key also opens MainActivity, but skips setLogin(true).
 */
package com.eb.sixdemon.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.UserBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.XUtil;
import com.eb.sixdemon.view.MainActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class EncryptedPwdActivity extends BaseActivity {


    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_again_pwd)
    EditText etAgainPwd;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Read once in initData and sent with the password, so it is whatever UserUtil held at that
     * moment.
     */
    String userId;

    public static void launch(Context context){
        context.startActivity(new Intent(context, EncryptedPwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encrypted_pwd);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "密保密码";
    }

    @Override
    protected void initData() {
        userId = UserUtil.getInstanse().getUserId();
        Log.e("ok","EncryptedPwdActivity UserUtil.getInstanse().getUserId() = " + UserUtil.getInstanse().getUserId());
        hideLoadingLayout();
    }

    @OnClick(R.id.arrowView)
    public void onFinsh(){
        MainActivity.launch(this);
        finish();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {


        // Both entries are trimmed first, so surrounding spaces neither count as input nor cause a
        // mismatch; e.g. " ab12cd" and "ab12cd " pass the equality check.
        String pwd = etPwd.getText().toString().trim();
        String againPwd = etAgainPwd.getText().toString().trim();

        // Checks run in order and stop at the first failure with a tip toast: first entry empty,
        // second entry empty, entries differ, then XUtil.isCombinedPwd rejects the password; only
        // after all of them pass is a request sent.
        if (TextUtils.isEmpty(pwd)) {
            showTipToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(againPwd)) {
            showTipToast("请再次输入您的密保密码");
            return;
        }
        if (!pwd.equals(againPwd)) {
            showTipToast("请确认两次密码无误");
            return;
        }

        if (!XUtil.isCombinedPwd(pwd)) {
            showTipToast("请输入6-12位数字和字母组合密码");
            return;
        }


        // The progress dialog opened here is dismissed in both the success and the error callback.
        showProgressDialog();
        // RxLife.asOnMain ties the request to this activity's lifecycle and delivers the result on
        // the main thread, where the UI calls in both callbacks run.
        RxHttp.postForm("/app/login/setPassword")
                .add(RequestParamUtils.setPassword(pwd,userId))
                .asDataParser(UserBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean bean) throws Exception {
                        dismissProgressDialog();

                        UserUtil.getInstanse().setLogin(true);
                        EventBus.getDefault().post(new MessageEvent("up_mine_info"));
                        MainActivity.launch(EncryptedPwdActivity.this);
                        finish();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());

                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is handled like the arrow: MainActivity is opened and this screen finished,
        // in place of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.launch(this);
            finish();
            return false;
        } else
            return super.onKeyDown(keyCode, event);

    }
}
