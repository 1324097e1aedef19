/*
 * Starts WeChat login through ShareSDK and passes a successful result to a LoginCallback. It also
 * keeps public static flags and bind strings that any code can read or set.
 */
package com.eb.sixdemon.util;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.eb.baselibrary.view.BaseToastActivity;

import java.util.HashMap;

public class LoginUtil {

    public static boolean isLaunchMainAct = false;
    public static boolean isMainActResume = false;
    public static String bindWeChat = "";
    public static String bindQQ = "";

    /**
     * Any valid stored WeChat authorization is removed first, so every call goes through
     * authorization again. showUser(null) starts the request, and the result arrives later on the
     * listener. Only onComplete reaches loginCallback; errors and cancels are just logged, so the
     * callback is never called in those cases.
     */
    public static void wxLogin(final LoginCallback loginCallback) {
        //微信登录
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("wxLogin", "---------onComplete----------------i = " + i);
                loginCallback.onComplete(i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("wxLogin", "--------onError-----------------i = " + i + "\uff0cthrowable = " + throwable.getMessage());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("wxLogin", "-------onCancel------------------i = " + i);

            }
        });
        plat.showUser(null);
    }

    public static void loginEM(final BaseToastActivity activity, String token, String uid, final String hxUsername, String hxPass, String phone, String invite_code) {
    }

    /**
     * Receives the int and map exactly as ShareSDK's onComplete delivers them.
     */
    public interface LoginCallback {
        void onComplete(int i, HashMap<String, Object> hashMap);
    }
}
