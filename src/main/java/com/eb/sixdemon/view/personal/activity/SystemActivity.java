/*
 * Shows the system settings screen: a message switch, a cache-clearing row that displays the
 * current cache size, an about link, a contact row and a logout button. All five clickable views
 * route to onViewClicked, which dispatches by view id either to a local toggle or to helpers. Each
 * helper opens a two-button confirmation dialog and does its work only in that dialog's confirm
 * callback. initData fills the cache-size label once, and clearCache refreshes it after deleting.
 * Logout tears down user state and the open activities before the login screen is started.
 */
package com.eb.sixdemon.view.personal.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SwitchXView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.util.CleanDataUtils;
import com.eb.sixdemon.view.login.LoginActivity;
import com.eb.sixdemon.view.personal.activity.about.AboutActivity;
import com.eb.sixdemon.widget.OptingView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SystemActivity extends BaseActivity{
    @Bind(R.id.sv_message)
    SwitchXView svMessage;
    @Bind(R.id.ov_problem)
    OptingView ovProblem;
    @Bind(R.id.ov_about)
    OptingView ovAbout;
    @Bind(R.id.btn_exit)
    TextView btnExit;
    /**
     * Mirrors what svMessage shows; it starts as false for each new instance and is only changed
     * by clicks on svMessage.
     */
    private boolean isSelect;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SystemActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "系统设置";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        //获取缓存图片等大小
        String totalCacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(SystemActivity.this));
        // The size comes from CleanDataUtils as a ready-formatted string and appears as the
        // right-hand text of the clear-cache row, before the user decides whether to clear.
        ovProblem.setRightText(totalCacheSize);
    }

    @OnClick({R.id.btn_exit,R.id.ov_about, R.id.ov_connect, R.id.ov_problem,R.id.sv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sv_message:
                // Flips the flag and the switch's drawn state together, so a tap on a checked
                // switch unchecks it and a tap on an unchecked one checks it.
                if(isSelect){
                    //已选中，点击后变为未选中状态
                    isSelect = false;
                    svMessage.setStatus(false);
                }else{
                    isSelect = true;
                    svMessage.setStatus(true);
                }
                break;
            case R.id.btn_exit:  //退出登录
                logout();
                break;
            case R.id.ov_about: //关于我们
                AboutActivity.launch(this);
                break;
            case R.id.ov_connect://联系我们
                showCallDialog();
                break;
            case R.id.ov_problem: //清除缓存
                clearCache();
                break;
        }
    }

    private void showCallDialog() {
        // Shows the hard-coded contact number. Only on confirm does it request CALL_PHONE, and the
        // call is placed only if that request is granted, so a denial does nothing.
        DialogUtil.showTwoBtnDialog(this, false, "联系我们", getResources().getColor(R.color.color_33),
                "020-55501234", getResources().getColor(R.color.color_66),
                "取消", getResources().getColor(R.color.color_99),
                "拨打", getResources().getColor(R.color.color_main), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        new RxPermissions(SystemActivity.this)
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe(b -> {
                                    if (b) {
                                        Util.call(SystemActivity.this, "020-55501234");
                                    }
                                });
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private void clearCache() {
        // As with the other dialogs here, cancel and dismiss do nothing, and deletion runs only
        // from confirm.
        DialogUtil.showTwoBtnDialog(this, false, "清除缓存", getResources().getColor(R.color.color_33),
                "确认清除缓存？", getResources().getColor(R.color.color_66),
                "取消", getResources().getColor(R.color.color_99),
                "确认", getResources().getColor(R.color.color_main), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        //清除缓存
                        CleanDataUtils.clearAllCache(Objects.requireNonNull(SystemActivity.this));
                        // Measures again after clearing, so the row shows whatever cache remains
                        // rather than the size read in initData.
                        String clearSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(SystemActivity.this));
                        ovProblem.setRightText(clearSize);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private void logout() {
        DialogUtil.showTwoBtnDialog(this, false, "退出账号", getResources().getColor(R.color.color_33),
                "确认退出当前账号？", getResources().getColor(R.color.color_66),
                "取消", getResources().getColor(R.color.color_99),
                "确认", getResources().getColor(R.color.color_main), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Logout runs in a fixed order. It announces the audio shutdown on the
                        // default EventBus, then wipes stored user data and the login flag, then
                        // closes the activities tracked by AppManager, and only then starts
                        // LoginActivity from this activity's context.
                        EventBus.getDefault().post(new MessageEvent("destroy_audioService"));
                        UserUtil.getInstanse().clear(SystemActivity.this);
                        UserUtil.getInstanse().setLogin(false);
                        //清空所有的Act
                        AppManager.getAppManager().finishAllActivity();
                        LoginActivity.launch(SystemActivity.this,"登录");
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }
}
