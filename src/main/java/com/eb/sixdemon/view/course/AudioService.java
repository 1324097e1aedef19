/*
 * Plays a list of course chapter audio items in a background service that owns one MediaPlayer and
 * is driven by EventBus messages, not by binding. onCreate registers a screen-off receiver and the
 * EventBus subscriber, builds the player and starts a ticker thread, and onStartCommand then
 * supplies the chapter list, sort mode and start index. The ticker posts progress about once a
 * second, posts a play log on every fifth playing tick and runs the timed stop through
 * Constant.timerFlag. Event turns play, pause, previous, next, re-sort, seek and stop messages
 * into calls on pause, play, pre, next and setMediaData. setMediaData resets the player, applies
 * the access check, loads the chapter URL and starts playback once asynchronous preparation
 * finishes.
 */
package com.eb.sixdemon.view.course;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.sixdemon.bean.ChapterListBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.util.NotificationUtil;
import com.eb.sixdemon.view.LockActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioService extends Service {

    /**
     * Set in onCreate so other code can call next, pre or notificationPaly on the running service;
     * it is not cleared in onDestroy.
     */
    private static AudioService instance;
    /**
     * Created once in onCreate and released in onDestroy; every other method assumes it is still
     * live.
     */
    MediaPlayer player;
    int position;  // 列表位置
    int courseChapterSort; // 排序方式
    List<ChapterListBean.DataBean> list;

    /**
     * Volatile because the ticker thread reads it while main-thread code (onDestroy, the timed
     * stop) clears it to end the loop.
     */
    volatile boolean isLoop = false;
    /**
     * Chooses between resuming the prepared source with play() and loading a new one through
     * setMediaData when "audio_play" or the notification toggle arrives.
     */
    boolean isPause = false;

    /**
     * Start of the current listening span in epoch milliseconds, or 0 when no span is open;
     * updataStudyTime reads it and resets it to 0.
     */
    long timer;//用来统计时间
    /**
     * Counts playing ticks so that only every fifth one posts a play log.
     */
    int timeTag;// 累积时间的次数

    ScreenBroadcastReceiver screenBroadcastReceiver;

    private NotificationUtil mNotificationUtils;// 通知栏工具类

    public static AudioService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("AudioService", "--------------------onStartCommand");
        // Replaces the list on every start request; onCreate runs before this, so the ticker
        // thread can see a null list at first and checks for it.
        list = (List<ChapterListBean.DataBean>) intent.getSerializableExtra("mData");
        courseChapterSort = intent.getIntExtra("courseChapterSort", 0);
        position = intent.getIntExtra("position", 0);
        Log.e("AudioService", "--------------------position = " + position);
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // with a null intent.
        return START_NOT_STICKY;
    }

    /**
     * 在这里处理接收到的广播
     */
    private void handleCommandIntent(Intent intent) {
        Log.e("2020-4", "ScreenBroadcastReceiver handleCommandIntent");
        String action = intent.getAction();
        Log.e("2020-4", "ScreenBroadcastReceiver handleCommandIntent action = " + action);
        // Only screen-off broadcasts are handled; the lock screen activity receives the same
        // index, list and sort mode that the service holds.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {//屏幕关闭广播
            // The foreground activity from AppManager serves as both the intent context and the
            // launcher, and FLAG_ACTIVITY_NEW_TASK is added as well.
            Intent i = new Intent(AppManager.getAppManager().currentActivity(), LockActivity.class);
            Log.e("2020-4", "ScreenBroadcastReceiver handleCommandIntent Intent ");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("position", position).putExtra("mData", (Serializable) list).putExtra("courseChapterSort", courseChapterSort);
            Log.e("2020-4", "ScreenBroadcastReceiver handleCommandIntent putExtra ");
            AppManager.getAppManager().currentActivity().startActivity(i);
            Log.e("2020-4", "ScreenBroadcastReceiver handleCommandIntent startActivity ");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before the receiver and EventBus registration so that callers of getInstance
        // can reach the service once it exists.
        instance = this;

        screenBroadcastReceiver  = new ScreenBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenBroadcastReceiver, intentFilter);

        // Global flag that other screens read to know the service is running; onDestroy clears it.
        Constant.isLaunchAudioService = true;
        Log.e("AudioService", "--------------------onCreate");
        // The isRegistered check prevents the duplicate registration error EventBus would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        player = new MediaPlayer();
        isLoop = true;
        setListener();
        // The ticker thread runs until isLoop is false and shares the player, list and position
        // with the main thread.
        new Thread() {
            @Override
            public void run() {
                while (isLoop) {
                    try {
                        // Player position in whole seconds; for example 65400 ms becomes 65.
                        int current = player.getCurrentPosition() / 1000; // 获取当前音频位置
                        MessageEvent messageIndexShowPlayer = new MessageEvent("index_show_player");
                        messageIndexShowPlayer.setPosition(current);
                        // The "index_show_player" summary is posted only after onStartCommand has
                        // supplied a non-empty list, even while the player is idle.
                        if (list != null && list.size() > 0) {
                            messageIndexShowPlayer.setText(list.get(position).getConvert());
                            messageIndexShowPlayer.setText1(list.get(position).getCourseName());
                            messageIndexShowPlayer.setText2(list.get(position).getCourseChapterName());
                            if (!TextUtils.isEmpty(list.get(position).getCourseChapterTimeLength())) {
                                // The chapter length is stored as a string and is parsed only when
                                // it is non-empty.
                                messageIndexShowPlayer.setParentPosition(Integer.valueOf(list.get(position).getCourseChapterTimeLength()));
                            }
                            messageIndexShowPlayer.setId(list.get(position).getCourseChapterId());
                            EventBus.getDefault().post(messageIndexShowPlayer);
                        }
                        // Progress, the current chapter id and the periodic play log are updated
                        // only while audio is actually playing.
                        if (player.isPlaying()) {
                            MessageEvent messageEvent = new MessageEvent("refresh_audio_current");
                            messageEvent.setPosition(current);
                            // The total duration is also sent in seconds, so the receiver gets
                            // current and total values in the same unit.
                            messageEvent.setParentPosition(player.getDuration() / 1000);
                            EventBus.getDefault().post(messageEvent);
                            Constant.currentPlayChapterId = list.get(position).getCourseChapterId();

                            timeTag++;
                            // With one-second ticks, five ticks while playing trigger a log, so it
                            // is sent about every five seconds of playback.
                            if (timeTag == 5) {
                                timeTag = 0;
                                updataPlayLog(list.get(position).getCourseChapterId(),
                                        list.get(position).getCourseChapterName(),
                                        list.get(position).getCourseName(),
                                        player.getDuration());
                            }
                        }
                        Log.e("xing", "timerFlag = " + Constant.timerFlag);
                        // Each tick decrements a positive timerFlag, and the tick that finds 0
                        // stops the service. For example, starting from 3 the values are 3, 2, 1,
                        // 0, and the fourth tick stops it and sets the flag to -1 so the stop runs
                        // only once.
                        if (Constant.timerFlag == 0) { // 定时关闭
                            isLoop = false;
                            stopSelf();
                            Constant.timerFlag = -1;
                        }
                        if(Constant.timerFlag>0){
                            Constant.timerFlag--;
                        }
                        // InterruptedException from this sleep is only printed, and the loop
                        // carries on while isLoop is true.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        // The player was released in onDestroy while this tick was running.
                        if (isLoop) {
                            // The exception is rethrown only while the loop is meant to be
                            // running; after onDestroy clears isLoop it is swallowed.
                            throw e;
                        }
                    }
                }
            }
        }.start();
    }

    private void setListener() {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A log entry for the finished chapter is posted before any timed stop or advance,
                // using the full duration.
                updataPlayLog(list.get(position).getCourseChapterId(), list.get(position).getCourseChapterName(),
                        list.get(position).getCourseName(),
                        mp.getDuration());
                // Playback advances only while the global play flag is set.
                if (Constant.isAudioPlay) {
                    // timerFlag -2 means the service stops after the current chapter ends; the
                    // flag is then set to -1.
                    if (Constant.timerFlag == -2) { // 定时停止当前音频
                        stopSelf();
                        Constant.timerFlag = -1;
                        return;
                    }
                    Log.e("AudioService", "--------------------onCompletion position = " + position);
                    // Moves forward cyclically; with 3 chapters, index 2 goes back to 0.
                    if (position >= list.size() - 1) {
                        position = 0;
                    } else {
                        position++;
                    }

                    // Tells listeners the new index before loading starts.
                    MessageEvent messageEvent = new MessageEvent("refresh_audio_position");
                    messageEvent.setPosition(position);
                    EventBus.getDefault().post(messageEvent);

                    Log.e("AudioService", "--------------------onCompletion");
                    setMediaData();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returning false marks info events as unhandled.
                return false;
            }
        });

    }

    /**
     * 当服务销毁的时候调用
     */
    @Override
    public void onDestroy() {
        Log.e("2020-4", "AudioService onDestroy ");
        super.onDestroy();
        // A listening span that is still open, with timer non-zero, is reported before shutdown.
        if (timer != 0) { // 正常播放退出的统计
            updataStudyTime();
        }
        updataPlayLog(list.get(position).getCourseChapterId(), list.get(position).getCourseChapterName(), list.get(position).getCourseName(), player.getDuration());//更新播放记录
        EventBus.getDefault().post(new MessageEvent("audio_onDestroy")); // AudioService销毁以后的广播

        // Clears the loop flag before release so that a tick which hits the released player
        // swallows the IllegalStateException.
        isLoop = false;//销毁之后，手动停止循环
        Log.e("AudioService", "AudioService onDestroy");
        // After release the player cannot be used again; a new service instance builds a new one
        // in onCreate.
        player.release();
        EventBus.getDefault().unregister(this);
        Constant.isAudioPlay = false;
        Constant.isLaunchAudioService = false;

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(screenBroadcastReceiver); // 关闭屏幕广播
    }

    /**
     * Runs on the main thread, so these handlers never run alongside the player callbacks, which
     * are also delivered there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("audio_play")) { // 点击播放音频
            Log.e("AudioService", "--------------------Event audio_play");

            int isFree = list.get(position).getIsFree();
            boolean isBuy = Constant.courseIsBuy.get(list.get(position).getCourseId());
            // Playback is blocked only when all four conditions hold: the user is not VIP
            // (getVIP() is not 1), the course is not bought, the chapter is not free, and the
            // current epoch second is at or after getVIPTime(). A VIP time later than now
            // therefore allows play.
            if (UserUtil.getInstanse().getVIP() != 1 && !isBuy && isFree != 1 && System.currentTimeMillis() / 1000 >= UserUtil.getInstanse().getVIPTime()) {
                ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showCoursebuyDialog(list.get(position).getCourseId(), list.get(position).getConvert(), list.get(position).getCourseName(), list.size());
                Constant.isAudioPlay = false;
                isPause = true;
                EventBus.getDefault().post(new MessageEvent("refresh_audio_fragment_view"));

            } else {
                timer = System.currentTimeMillis();
                // A paused chapter resumes from where it stopped; otherwise the current index is
                // loaded from scratch.
                if (isPause) {
                    play();
                } else {
                    Log.e("AudioService", "--------------------Event audio_play");
                    setMediaData();
                }
            }
        } else if (messageEvent.getMessage().equals("audio_pause")) { // 点击暂停音频
            Log.e("AudioService", "--------------------Event audio_pause");
            // The span is closed before pausing, so pause time is not counted as study time.
            updataStudyTime();
            pause();
        } else if (messageEvent.getMessage().equals("audio_pre")) { // 点击上一个音频
            Log.e("AudioService", "--------------------Event audio_pre");
            // The outgoing chapter is logged and its span closed before the index changes.
            updataPlayLog(list.get(position).getCourseChapterId(), list.get(position).getCourseChapterName(), list.get(position).getCourseName(), player.getDuration());
            updataStudyTime();
            pre();
        } else if (messageEvent.getMessage().equals("audio_next")) { // 点击下一个音频
            Log.e("AudioService", "--------------------Event audio_next");
            updataPlayLog(list.get(position).getCourseChapterId(), list.get(position).getCourseChapterName(), list.get(position).getCourseName(), player.getDuration());
            updataStudyTime();
            next();
        } else if (messageEvent.getMessage().equals("audio_change_courseChapterSort")) { // 点击切换排序
            Log.e("AudioService", "--------------------Event audio_change_courseChapterSort");
            updataPlayLog(list.get(position).getCourseChapterId(), list.get(position).getCourseChapterName(), list.get(position).getCourseName(), player.getDuration());
            // The index comes from the event, so the sender gives the position of the same chapter
            // in the newly sorted list.
            position = messageEvent.getPosition();
            player.reset();
            setMediaData();

        } else if (messageEvent.getMessage().equals("destroy_audioService")) { // 关闭AudioService
            stopSelf();
        } else if (messageEvent.getMessage().equals("drag_seekbar")) {
            int p = messageEvent.getPosition();
            Log.e("AudioService", "--------------------drag_seekbar p = " + p);
            // The seek bar works in seconds, while seekTo expects milliseconds; for example 90
            // becomes 90000.
            player.seekTo(p * 1000);
        }
    }

    /**
     * 发送更新学习时长的事件
     */
    private void updataStudyTime() {
        // Nothing is posted when no span is open, so calling this twice in a row sends only one
        // event.
        if (timer == 0) {
            return;
        }
        MessageEvent messageEvent = new MessageEvent("updata_study_time");
        // Whole seconds elapsed; for example, starting at 1000000 ms and ending at 1065500 ms
        // gives 65.
        messageEvent.setTime((System.currentTimeMillis() - timer) / 1000);
        timer = 0;
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Wraps from the last index to 0 and then loads that chapter through setMediaData.
     */
    public void next() {
        if (position >= list.size() - 1) {
            position = 0;
        } else {
            position++;
        }

        Log.e("AudioService", "--------------------next");
        setMediaData();
    }

    /**
     * Wraps from 0 to the last index; with 3 chapters, 0 becomes 2.
     */
    public void pre() {
        if (position == 0) {
            position = list.size() - 1;
        } else {
            position--;
        }
        Log.e("AudioService", "--------------------pre");
        setMediaData();
    }

    /**
     * 点击通知播放/暂停
     */
    public void notificationPaly() {
        // The notification toggle posts its own event first so that screens can mirror the state,
        // then plays or pauses.
        if (isPause) {
            EventBus.getDefault().post(new MessageEvent("notification_pay"));
            play();
        } else {
            EventBus.getDefault().post(new MessageEvent("notification_pause"));
            pause();
        }
    }

    /**
     * Leaves the data source in place, so play() can resume it without preparing again.
     */
    public void pause() {
        Log.e("AudioService", "--------------------pause");
        player.pause();
        Constant.isAudioPlay = false;
        isPause = true;
    }

    private void setMediaData() {
        try {
            // Reset first, because setDataSource is only allowed on an idle player and the
            // previous chapter may still be loaded.
            player.reset();
            int isFree = list.get(position).getIsFree();
            boolean isBuy = Constant.courseIsBuy.get(list.get(position).getCourseId());
            // Same access rule as the "audio_play" handler, applied again because next, pre,
            // completion and re-sort reach here directly.
            if (UserUtil.getInstanse().getVIP() != 1 && !isBuy && isFree != 1 && System.currentTimeMillis() / 1000 >= UserUtil.getInstanse().getVIPTime()) {
                ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showCoursebuyDialog(list.get(position).getCourseId(), list.get(position).getConvert(), list.get(position).getCourseName(), list.size());
                Constant.isAudioPlay = false;
                isPause = true;
                EventBus.getDefault().post(new MessageEvent("refresh_audio_fragment_view"));
            } else {
                // Opens a new listening span for the chapter that is about to load.
                timer = System.currentTimeMillis();
                String url = list.get(position).getContentAddr();
                Constant.currentPlayChapterId = list.get(position).getCourseChapterId();
                MessageEvent refresh_course_list = new MessageEvent("refresh_course_list");
                refresh_course_list.setPosition(position);
                EventBus.getDefault().post(refresh_course_list);
                // "prepare_start" and, later, "prepare_complete" bracket the asynchronous load so
                // that screens can show a loading state.
                EventBus.getDefault().post(new MessageEvent("prepare_start"));
                player.setDataSource(url);

                Log.e("2020-3-23", "--------------------setDataSource");
                Log.e("AudioService", "--------------------setDataSource--- position = " + position + "    url = " + url);
                // The listener is attached again on every load and starts playback as soon as
                // preparation finishes.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e("2020-3-23", "--------------------prepare");
                        EventBus.getDefault().post(new MessageEvent("prepare_complete"));
                        play();
                    }
                });
                // Preparation is asynchronous, so the main thread is not blocked while the stream
                // loads.
                player.prepareAsync();

                Log.e("AudioService", "--------------------prepare");
            }
        } catch (IOException e) {
            Log.e("AudioService", "--------------------e=" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Must only run on a prepared or paused player; it sets the global and local flags to show
     * playing.
     */
    public void play() {
        player.start();
        Constant.isAudioPlay = true;
        Log.e("AudioService", "--------------------start");
        isPause = false;
    }

    /**
     * 更新音频播放记录
     */
    private void updataPlayLog(int currentCourseChapterId, String currentCourseChapterName, String title, long currentPosition) {
        // Whatever long is passed as the last argument is both formatted and sent raw; callers
        // here pass the duration in milliseconds. For example, 185000 becomes 185 seconds for
        // secToTime.
        MessageEvent messageEvent = new MessageEvent("updata_play_log");
        messageEvent.setId(currentCourseChapterId);
        messageEvent.setText(currentCourseChapterName);//小节名称
        messageEvent.setText1(title);//课程名称
        messageEvent.setText2(TimeUtil.secToTime((int) (currentPosition / 1000)));
        // Uses the service's current index field, not a parameter, so callers must log before they
        // change position.
        messageEvent.setPosition(position);
        messageEvent.setcPosition((int) currentPosition);
        EventBus.getDefault().post(messageEvent);
        Log.e("AudioService", "--------------------EventBus post updata_play_log");
    }

    /**
     * 锁屏广播
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // All work is delegated to handleCommandIntent, which has access to the service's list
            // and index.
            handleCommandIntent(intent);
        }
    }
}
