/*
 * Opens the system dialer with the number filled in through ACTION_DIAL, which, unlike
 * ACTION_CALL, needs no call permission.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Util {

    /**
     * 打开拨号界面并填入号码
     */
    public static void call(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
