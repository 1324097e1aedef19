/*
 * Broadcast hook that passes each received broadcast to notificationPaly() on the AudioService
 * instance from getInstance, ignoring the intent's contents.
 */
package com.eb.sixdemon.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eb.sixdemon.view.course.AudioService;

public class PlayBrocastRective extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AudioService audioService = AudioService.getInstance();
        audioService.notificationPaly();
    }
}
