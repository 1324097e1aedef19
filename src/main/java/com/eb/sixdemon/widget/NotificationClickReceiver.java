/*
 * Broadcast receiver whose onReceive body is empty, so a delivered broadcast causes no action.
 */
package com.eb.sixdemon.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
