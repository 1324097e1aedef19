/*
 * Posts an ongoing audio-playback notification with custom views, and offers static checks for
 * notification and background-activity-start permission. showNotification stores the course names
 * and an optional bitmap in fields, creates a channel on API 26 and later, and builds views
 * through getContentView. getContentView reads those fields and Constant.isAudioPlay, so the
 * fields must be set before it runs. The permission checks call AppOpsManager.checkOpNoThrow
 * through reflection, and on vivo devices they query a vendor content provider instead.
 */
package com.eb.sixdemon.util;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.eb.sixdemon.R;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.view.MainActivity;
import com.eb.sixdemon.view.SplashActivity;
import com.eb.sixdemon.view.course.CourseDetailActivity;

import java.lang.reflect.Method;

/**
 * Holds one Notification, built again on each showNotification call, so the views show the
 * current names, bitmap and play state.
 */
public class NotificationUtil {
    private NotificationManager notificationManager;
    /**
     * Every post uses this id, so each showNotification replaces the earlier notification instead
     * of adding another.
     */
    public static final int NOTIFICATION_ID = 10003;
    private Context mContext;
    private String mCourseChapterName;
    private String mCourseName;
    /**
     * The last non-null bitmap passed in; a call with null keeps showing the previous image.
     */
    private Bitmap bit;

    /**
     * Rebuilt by every getContentView call; on API 16 and later, showNotification calls it twice.
     */
    private RemoteViews mRemoteViews;
    private Notification notification;

    public NotificationUtil(Context mContext) {
        this.mContext = mContext;
        notificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 判断通知是否开启
     */
    public static boolean checkNotifySetting(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /** 跳出页面权限 **/
    public static boolean canBackgroundStart(Context context) {
        // Returns true only when the reflected check returns 0. Any exception, including a missing
        // method or a null result when unboxing, makes it return false.
        boolean result = true;
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int op = 10021;
        try {
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Integer value = (Integer) method.invoke(ops, op, Process.myUid(), context.getPackageName());
            result = value == 0;
        } catch (Exception e) {
            Log.e("NotificationUtil", "not support", e);
            result = false;
        }
        return result;
    }


    /**
     * 0  允许 ，1禁止
     *
     * @param context
     * @return
     */
    public static int getvivoBgStartActivityPermissionStatus(Context context) {
        // On vivo devices, the result is the currentstate column of the first row for this
        // package; no row, a null cursor or an exception leaves it at 1. On other devices, the
        // result is 0 when the op check returns 0 and 1 otherwise, but a reflection failure gives
        // 0. For example, a device without checkOpNoThrow gets false from canBackgroundStart and 0
        // here.
        int result = 1;
        if (Rom.isVivo()) {
            String pkgname = context.getPackageName();
            Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
            String selection = "pkgname = ?";
            String[] selectionArgs = {pkgname};
            try {
                Cursor c = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        int currentVal = c.getInt(c.getColumnIndex("currentstate"));
                        result = currentVal;
                    } else {
                        result = 1;
                    }
                    c.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int op = 10021;
            try {
                Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                Integer value = (Integer) method.invoke(ops, op, Process.myUid(), context.getPackageName());
                result = value == 0 ? 0 : 1;
            } catch (Exception e) {
                Log.e("NotificationUtil", "not support", e);
                result = 0;
            }
        }
        return result;
    }

    public void showNotification(Bitmap result, String courseName, String courseChapterName) {
        mCourseChapterName = courseChapterName;
        mCourseName = courseName;
        // Clearing the field means the null checks below always pass, so the notification is
        // rebuilt on every call.
        notification = null;
        if (result != null) {
            bit = result;
        }
        String id = "channel_demo";
        // Creating a channel whose id already exists only updates its name and description, so
        // repeating this on every call is harmless.
        if (Build.VERSION.SDK_INT >= 26) {// android 8.0引导
            // Minimum importance with lights and vibration turned off keeps updates from
            // disturbing the user.
            NotificationChannel mChannel = new NotificationChannel(id, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            mChannel.setDescription("\u901a\u77e5\u680f");
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(mChannel);
            if (notification == null) {
                // Both the expanded and collapsed views come from getContentView. setOngoing(true)
                // stops the user from swiping the notification away, and setAutoCancel(false)
                // keeps it after a tap.
                notification = new NotificationCompat.Builder(mContext, id)
                        .setDefaults(8)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(System.currentTimeMillis())
                        .setCustomBigContentView(getContentView(true))
                        .setCustomContentView(getContentView(false))
                        .setPriority(-1)
                        .setTicker("\u6b63\u5728\u64ad\u653e")
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setChannelId(mChannel.getId())
                        .build();
            }
        } else if (Build.VERSION.SDK_INT >= 16) {// android4.1-->android8.0
            // API 16 to 25 use the same views without a channel; the builder's channel id is
            // ignored before API 26.
            if (notification == null) {
                notification = new NotificationCompat.Builder(mContext, id)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setDefaults(8)
                        .setCustomBigContentView(getContentView(true))
                        .setCustomContentView(getContentView(false))
                        .setPriority(-1) //配置设置优先级
                        .setTicker("\u6b63\u5728\u64ad\u653e")
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .build();

            }
        } else {// android 4.1以下
            // Below API 16 only the single custom content view is set, because custom expanded
            // views are not available there.
            if (notification == null) {
                notification = new NotificationCompat.Builder(mContext, id)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(8)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContent(getContentView(false))
                        .setPriority(-1) //配置设置优先级
                        .setAutoCancel(false)
                        .setTicker("\u6b63\u5728\u64ad\u653e")
                        .setOngoing(true)
                        .build();
            }
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private RemoteViews getContentView(boolean showBigView) {
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.view_notify_small);
        mRemoteViews.setImageViewBitmap(R.id.custom_song_icon, bit);
        mRemoteViews.setTextViewText(R.id.tv_custom_song_singer, mCourseName);
        mRemoteViews.setTextViewText(R.id.tv_custom_song_name, mCourseChapterName);
        // The play icon reflects Constant.isAudioPlay at build time; the notification changes only
        // when showNotification is called again.
        if (!Constant.isAudioPlay) {  // 暂停
            mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.sy_bofang);
        } else {
            mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.sy_bofanganniu);
        }
        Intent play = new Intent("com.eb.sixdemon.PLAY");
        // The three broadcasts share request code 0 but use different actions, so they resolve to
        // separate PendingIntents instead of replacing one another.
        PendingIntent pi_play = PendingIntent.getBroadcast(mContext, 0, play, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_play, pi_play);

        Intent pre = new Intent("com.eb.sixdemon.PRE");
        PendingIntent preIntent = PendingIntent.getBroadcast(mContext, 0, pre, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, preIntent);

        Intent next = new Intent("com.eb.sixdemon.NEXT");
        PendingIntent nextIntent = PendingIntent.getBroadcast(mContext, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_next, nextIntent);

        Intent startIntent;
        // MainActivity.isLaunch decides whether a tap on the notification opens the course detail
        // screen for Constant.currentCourseId or the splash screen. FLAG_UPDATE_CURRENT refreshes
        // the courseId extra on an existing matching PendingIntent.
        if (MainActivity.isLaunch) {
            startIntent = new Intent(mContext, CourseDetailActivity.class).putExtra("courseId", Constant.currentCourseId);
        } else {
            startIntent = new Intent(mContext, SplashActivity.class);
        }
        PendingIntent startPendingIntent = PendingIntent.getActivity(mContext, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.llRoot, startPendingIntent);

        return mRemoteViews;
    }
}
