/*
 * Runs the about screen: it shows the installed version name, opens rule pages by code, and checks
 * for and installs updates. A click on the update row first asks for storage permissions.
 * checkNewVersion then fetches the newest version through SettingController behind a progress
 * dialog. setUpdataInfo compares that version with the installed one part by part and shows either
 * a latest-version notice or an update dialog. Confirming the update dialog calls showDown, which
 * configures XUpdate, downloads the APK into SelectorImageUtil's path with a horizontal progress
 * dialog, and starts installation once the file is complete.
 */
package com.eb.sixdemon.view.personal.activity.about;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.VersionsNewBean;
import com.eb.sixdemon.controller.SettingController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.HProgressDialogUtils;
import com.eb.sixdemon.util.OKHttpUpdateHttpService;
import com.eb.sixdemon.util.XUtil;
import com.eb.sixdemon.view.rule.RuleActivity;
import com.eb.sixdemon.widget.OptingView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.util.Arrays;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_version_name)
    TextView tvVersionName;
    @Bind(R.id.ov_check_for_updates)
    OptingView ovCheckForUpdates;
    @Bind(R.id.ov_company_profile)
    OptingView ovCompanyProfile;
    @Bind(R.id.ov_user_rule)
    OptingView ovUserRule;
    @Bind(R.id.ov_yinsi_rule)
    OptingView ovYinsiRule;
    /**
     * Created lazily on the first update check and reused for later checks from the same screen.
     */
    SettingController settingController;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must happen before tvVersionName or the option rows are used, because they stay
        // null until then.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "关于我们";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        tvVersionName.setText("当前版本\t" + XUtil.getVersionName(this));
    }

    @OnClick({R.id.ov_check_for_updates, R.id.ov_company_profile, R.id.ov_user_rule, R.id.ov_yinsi_rule})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ov_check_for_updates: //检查更新
                // Both storage permissions must be granted; if either is refused, the update check
                // is skipped without any message.
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(b -> {
                            if (b) {
                                checkNewVersion();
                            }
                        });
                break;
            case R.id.ov_company_profile: //公司简介
                // The three document rows each open RuleActivity with a different integer code
                // passed straight through.
                RuleActivity.launch(this, 1);
                break;
            case R.id.ov_user_rule: //用户协议
                RuleActivity.launch(this, 2);
                break;
            case R.id.ov_yinsi_rule://隐私政策
                RuleActivity.launch(this, 8);
                break;
        }
    }

    private void checkNewVersion() {
        // The progress dialog is dismissed in both the success and the failure callback, so either
        // outcome of the request closes it.
        showProgressDialog();
        if (settingController == null) {
            settingController = new SettingController();
        }
        settingController.getVersionsNew(this, new onCallBack<VersionsNewBean>() {
            @Override
            public void onSuccess(VersionsNewBean versionsNewBean) {
                dismissProgressDialog();
                setUpdataInfo(versionsNewBean);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void setUpdataInfo(VersionsNewBean versionsNewBean) {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String[] versionArray = versionName.split("\\.");
            Log.e("debug", "versionArray = " + Arrays.toString(versionArray));
            // Strips V or v prefixes from the server's name before splitting, so a name like V1.3
            // becomes [1, 3].
            String[] netVetsionArray = versionsNewBean.getData().getName().replace("V", "").replace("v", "").split("\\.");
            Log.e("debug", "netVetsionArray = " + Arrays.toString(netVetsionArray));
            // An empty download URL leaves nothing to install, so the latest-version notice is
            // shown without comparing versions.
            if (TextUtils.isEmpty(versionsNewBean.getData().getUrl())) { //已是最新版本
                showNewDialog();
            } else {
                // Parts are compared as integers from left to right, so 1.10 counts as newer than
                // 1.9. For example, installed 1.2.3 and server V1.3 give [1,2,3] and [1,3]; the
                // majors are equal and 2 < 3 in the second branch, so the update dialog appears.
                // An installed version that is equal or newer, such as 2.0 against V1.5, matches
                // no branch and falls through to the latest-version notice.
                if (Integer.valueOf(versionArray[0]) < Integer.valueOf(netVetsionArray[0])) {
                    showUpdataInfoDialog(versionsNewBean.getData().getUrl(), versionsNewBean.getData().getContent());
                } else if (Integer.valueOf(versionArray[0]).equals(Integer.valueOf(netVetsionArray[0]))
                        && netVetsionArray.length > 1 && Integer.valueOf(versionArray[1]) < Integer.valueOf(netVetsionArray[1])) {
                    showUpdataInfoDialog(versionsNewBean.getData().getUrl(), versionsNewBean.getData().getContent());
                } else if (Integer.valueOf(versionArray[0]).equals(Integer.valueOf(netVetsionArray[0]))
                        && Integer.valueOf(versionArray[1]).equals(Integer.valueOf(netVetsionArray[1]))
                        && netVetsionArray.length > 2 && Integer.valueOf(versionArray[2]) < Integer.valueOf(netVetsionArray[2])) {
                    showUpdataInfoDialog(versionsNewBean.getData().getUrl(), versionsNewBean.getData().getContent());
                } else {  //已是最新版本
                    showNewDialog();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package's own info cannot be found, the screen falls back to the
            // latest-version notice.
            e.printStackTrace();
            showNewDialog();
        } catch (Exception e) {
            // A non-numeric part, or an installed version with fewer parts than are compared,
            // makes parsing or indexing throw here, and the user sees the check-failed toast
            // instead of a dialog.
            e.printStackTrace();
            showErrorToast("检查更新失败");
        }
    }

    private void showNewDialog() {
        DialogUtil.showOKDialog(this, "提示", "已是最新版本", "确定", new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void showUpdataInfoDialog(String url, String content) {
        // The server's content text becomes the dialog body, and only the download button starts
        // anything.
        DialogUtil.showTwoBtnDialog(this, false,
                "更新提示", getResources().getColor(R.color.color_33),
                content, getResources().getColor(R.color.color_66),
                "取消", getResources().getColor(R.color.color_99),
                "下载", getResources().getColor(R.color.color_main), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        //开始下载
                        showDown(url);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private void showDown(String url) {
        // The global XUpdate setup is repeated on each download before newBuild, so the failure
        // listener and HTTP service are in place for this request.
        XUpdate.get()
                .debug(true)
                .isWifiOnly(true)//只在wifi下检查版本更新
                .isAutoMode(false)//非自动模式
                .setOnUpdateFailureListener(new OnUpdateFailureListener() { //设置全局更新失败的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        Log.e("debug", "onFailure error = " + error.toString());
                        // Errors with code 2004 are only logged; every other failure is also shown
                        // to the user as a toast.
                        if (error.getCode() != 2004) {
                            showErrorToast(error.toString());
                        }
                    }
                })
                .supportSilentInstall(false) //不支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService()) //实现网络请求功能
                .init(getApplication());

        XUpdate.newBuild(this)
                .apkCacheDir(SelectorImageUtil.getPath())
                .build().download(url, new OnFileDownloadListener() {
            @Override
            public void onStart() {
                Log.e("debug", "onStart  ");
                HProgressDialogUtils.showHorizontalProgressDialog(AboutActivity.this, "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long total) {
                Log.e("debug", "onProgress total = " + total + ",progress = " + progress);
                // Scales a fractional progress to a whole percentage; for example, 0.456 becomes
                // Math.round(45.6) = 46.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
            }

            @Override
            public boolean onCompleted(File file) {
                Log.e("debug", "onCompleted  file = " + file.getPath());
                // The progress dialog is closed before the file goes to the installer, and onError
                // closes the same dialog when the download fails.
                HProgressDialogUtils.cancel();
                _XUpdate.startInstallApk(AboutActivity.this, file);
                return false;
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("debug", "onError ");
                HProgressDialogUtils.cancel();
            }
        });
    }

}
