/*
 * Drives the app's playback screens end to end under Robolectric: course page, chapter row, then
 * the audio, video or text player, with the AudioService and its MediaPlayer, the notification,
 * lock screen, sleep timer and the my-listen lists. reset clears the static playback state in
 * Constant and gives ShadowMediaPlayer each chapter's length before every test. close waits for
 * cover downloads, destroys the service and tears down the opened screens newest first. open
 * records each screen it builds in opened, and startAudio keeps the service it creates in service,
 * so the tests and close share both. The helpers find rows by their text, lay out views at a fixed
 * size, tap after letting a second pass, and drag with synthetic touch events.
 */
package com.eb.sixdemon.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.sixdemon.AppTest;
import com.eb.sixdemon.R;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.network.Url;
import com.eb.sixdemon.view.LockActivity;
import com.eb.sixdemon.view.MainActivity;
import com.eb.sixdemon.view.VideoFullActivity;
import com.eb.sixdemon.view.course.AllChaptersActivity;
import com.eb.sixdemon.view.course.AudioService;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.view.course.MoreCommentActivity;
import com.eb.sixdemon.view.course.PlayDetailActivity;
import com.eb.sixdemon.view.course.PlayDetailTextActivity;
import com.eb.sixdemon.view.mylisten.MyListenListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class PlayTest extends AppTest {
    /**
     * Controllers in the order their screens were opened; close destroys them from last to first.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by startAudio; stays null when a test plays no audio, and is set back to null by a test
     * that destroys the service itself, so close does not destroy it twice.
     */
    ServiceController<AudioService> service;

    @Before
    public void reset() {
        // The Constant fields are static and outlive a test in the same JVM, so each test starts
        // with no chapter, no service and the timer value that the sleep-timer test expects once a
        // timer has run out.
        Constant.currentPlayChapterId = Constant.currentPlayProgress = 0;
        Constant.isLaunchAudioService = Constant.isAudioPlay = Constant.isIndexLaunchAudio = false;
        Constant.timerFlag = -1;
        // Robolectric's MediaPlayer is the device: it is told the chapters' lengths
        int[][] media = {{1, 510}, {2, 605}, {8, 540}, {9, 680}};
        // Lengths are in seconds and stored in milliseconds; chapter 8 lasts 540 s, the seek bar
        // maximum that listenToAudioChapter reads and the span sleepTimerStopsPlayback waits past.
        // The second argument is the preparation delay.
        for (int[] m : media) ShadowMediaPlayer.addMediaInfo(src(m[0]), new ShadowMediaPlayer.MediaInfo(m[1] * 1000, 0));
    }

    @After
    public void close() {
        // the cover downloads (AsyncTask) must not outlive the player screens
        ThreadPoolExecutor covers = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The pool is cast to ThreadPoolExecutor to read its counts, and the wait ends only once
        // no task runs and none is queued.
        idleUntil(() -> covers.getActiveCount() == 0 && covers.getQueue().isEmpty());
        // The service goes before the screens it reports to.
        if (service != null) service.destroy();
        // Each screen is paused, stopped and destroyed, newest first, as they would leave the back
        // stack.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        idle();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static DataSource src(int chapterId) {
        // The address of a chapter's audio file; it has to equal both the key given to
        // addMediaInfo and the source the service sets, or the shadow has no length for it.
        return DataSource.toDataSource(Url.baseUrl + "/media/c" + chapterId + ".mp3");
    }

    static void playing(MediaPlayer mp, int chapterId) {
        // Checks both which chapter is loaded and that it is playing, so a paused player on the
        // right chapter still fails.
        assertEquals(src(chapterId), shadowOf(mp).getDataSource());
        assertTrue(mp.isPlaying());
    }

    <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component, so an intent captured from the app by
        // started can be opened here; setup takes the screen through create, start and resume, and
        // idle then runs the work it queued.
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** The next activity the app started of this type. */
    static Intent started(Class<?> type) {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null && !i.getComponent().getClassName().equals(type.getName())) ;
        // An empty queue leaves i null, and the assertion fails with the type's simple name.
        assertNotNull(type.getSimpleName(), i);
        return i;
    }

    /** The course page, then a tap on a chapter row. */
    <T extends Activity> T openChapter(int courseId, String chapter, Class<T> player) throws Exception {
        // The course page reads courseId as a string extra, so the number is turned into text.
        CourseDetailActivity d = open(new Intent(app(), CourseDetailActivity.class).putExtra("courseId", "" + courseId));
        tap(row(d.getWindow().getDecorView(), chapter));
        // Tapping the row makes the course page start the player; started picks up that intent and
        // open builds it.
        return open(started(player));
    }

    /** Robolectric runs no services: the screen's own play toggle finds none, so create it and press play. */
    MediaPlayer startAudio(Activity play) {
        // Lets 300 ms pass on the test clock before the service start the screen asked for is
        // read.
        later(Duration.ofMillis(300));
        Intent i = shadowOf(app()).getNextStartedService();
        // Clearing the queue means later checks such as assertNull(getNextStartedService()) see
        // only new starts.
        shadowOf(app()).clearStartedServices();
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(AudioService.class, i).create().startCommand(0, 1);
        tap(play.findViewById(R.id.ivPlayBtn));
        // The MediaPlayer is read from the service's private field named player.
        return ReflectionHelpers.getField(service.get(), "player");
    }

    static View layout(View root) {
        // An exact 1080 by 1920 measure gives every view a size; a RecyclerView creates its rows
        // only once laid out, so find and drag depend on this.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The row (a RecyclerView child) under v that shows the text, or null. */
    static View find(View v, String s) {
        // Depth-first search for a TextView whose text equals s.
        if (v instanceof TextView && text(v).equals(s)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), s);
            // When the match sits under a RecyclerView, the direct child of that RecyclerView, the
            // whole row, is returned instead of the TextView, so a tap reaches the row's click
            // handler.
            if (r != null) return v instanceof RecyclerView ? ((ViewGroup) v).getChildAt(i) : r;
        }
        return null;
    }

    /** That row, once the server's answer shows. */
    static View row(View root, String s) {
        // Lays out again on each poll, because rows for data that arrived later appear only after
        // a new layout.
        idleUntil(() -> find(layout(root), s) != null);
        return find(root, s);
    }

    /** A row of the chapter sheet that llCount opens. */
    static View sheetRow(Activity a, String chapter) {
        tap(a.findViewById(R.id.llCount));
        return row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chapter);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void tap(View v) {
        // Each tap first lets one second pass on the test clock, then clicks and runs the work the
        // click queued.
        later(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Down, ten equal moves and up, all with the same event time; a drag from x 100 to 900
        // moves 80 px per step.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    static boolean icon(View v, int res) {
        // Drawables from the same resource share a ConstantState, so this tells which icon is
        // shown without comparing bitmaps.
        return ((ImageView) v).getDrawable().getConstantState() == app().getResources().getDrawable(res).getConstantState();
    }

    /** The server's study time of a user, from its store (the app shows whole minutes only). */
    static double studyMinutes(int userId) {
        // The server's store is read by reflection: its static field t maps a table name to its
        // rows.
        Map<String, List<Map<String, Object>>> t = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(PlayTest.class.getClassLoader(), "replacement.Store"), "t");
        // The first row with a matching userId gives studyMinutes as a double; no match ends in
        // the AssertionError below.
        for (Map<String, Object> u : t.get("users")) if (((Number) u.get("userId")).intValue() == userId) return ((Number) u.get("studyMinutes")).doubleValue();
        throw new AssertionError();
    }

    static String fetch(String path) {
        try {
            // Wraps checked exceptions so fetch can run inside the lambdas given to idleUntil.
            return get(path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void broadcast(String action) throws Exception {
        // FLAG_NO_CREATE returns only a PendingIntent the app already made for that action; if
        // none exists it is null and send throws, failing the test.
        PendingIntent.getBroadcast(app(), 0, new Intent("com.eb.sixdemon." + action), PendingIntent.FLAG_NO_CREATE).send();
        idle();
    }

    @Test
    public void listenToAudioChapter() throws Exception {
        loginAs("13800000001");
        MainActivity main = open(new Intent(app(), MainActivity.class));
        PlayDetailActivity play = openChapter(4, "睡前一小时", PlayDetailActivity.class);
        MediaPlayer mp = startAudio(play);
        playing(mp, 8);
        // two minutes on: the seek bar and its time follow
        later(Duration.ofSeconds(120));
        View bar = play.findViewById(R.id.seekbar);
        // The bar's progress is in seconds; the test waits until it passes 120.
        idleUntil(() -> (int) ReflectionHelpers.getField(bar, "currentProgress") >= 120);
        assertEquals(540, (int) ReflectionHelpers.getField(bar, "maxProgress"));
        // the notification shows the chapter; a tap on it opens the course
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        View nv = shadowOf(nm).getAllNotifications().get(0).contentView.apply(app(), null);
        assertEquals("睡前一小时", text(nv.findViewById(R.id.tv_custom_song_name)));
        // With FLAG_NO_CREATE this is the notification's content intent, found only because the
        // app created it.
        PendingIntent tapTarget = PendingIntent.getActivity(app(), 0, new Intent(app(), CourseDetailActivity.class), PendingIntent.FLAG_NO_CREATE);
        assertEquals("4", shadowOf(tapTarget).getSavedIntent().getStringExtra("courseId"));
        // seek to the middle of the bar
        layout(play.getWindow().getDecorView());
        // A touch at half the bar's width seeks to half of 540 s, which is 270 s.
        drag(bar, bar.getWidth() / 2f, 10, bar.getWidth() / 2f, 10);
        assertEquals(270, mp.getCurrentPosition() / 1000);
        // next, then previous; the notification follows
        tap(play.findViewById(R.id.ivNext));
        playing(mp, 9);
        assertEquals("放松呼吸练习", text(play, R.id.tvTitle));
        idleUntil(() -> "放松呼吸练习".equals(text(shadowOf(nm).getAllNotifications().get(0).contentView.apply(app(), null)
                .findViewById(R.id.tv_custom_song_name))));
        tap(play.findViewById(R.id.ivPre));
        playing(mp, 8);
        // the notification's buttons reach the service
        broadcast("NEXT");
        playing(mp, 9);
        broadcast("PRE");
        playing(mp, 8);
        broadcast("PLAY");
        assertFalse(mp.isPlaying());
        // Picking a row in the chapter sheet starts that chapter playing again.
        tap(sheetRow(play, "放松呼吸练习"));
        playing(mp, 9);
        // home: the mini player reopens the chapter without starting it again
        idleUntil(() -> main.findViewById(R.id.rl_player).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.rl_player));
        assertEquals("放松呼吸练习", text(open(started(PlayDetailActivity.class)), R.id.tvTitle));
        // Reopening from the mini player starts no new service.
        assertNull(shadowOf(app()).getNextStartedService());
        playing(mp, 9);
    }

    @Test
    public void lockScreenShowsTheChapterUntilSlidAway() throws Exception {
        loginAs("13800000001");
        PlayDetailActivity play = openChapter(4, "睡前一小时", PlayDetailActivity.class);
        playing(startAudio(play), 8);
        // Turning the screen off while audio plays makes the app start LockActivity.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        LockActivity lock = open(started(LockActivity.class));
        idleUntil(() -> "睡前一小时".equals(text(lock, R.id.tv_audio)));
        layout(lock.getWindow().getDecorView());
        // An 800 px drag from left to right across the lock screen finishes it.
        drag(lock.findViewById(R.id.lock_root), 100, 1500, 900, 1500);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void playLogAndStudyTimeReachTheServer() throws Exception {
        loginAs("13800000001");
        // the course's record points at the first chapter
        fetch("/app/myListen/insertViewRecord?courseChapterId=8&courseName=%E7%9D%A1%E4%B8%AA%E5%A5%BD%E8%A7%89");
        // The study time before this test's playback, to compare against.
        double minutes = studyMinutes(1);
        open(new Intent(app(), MainActivity.class)); // it sends the log and the study time
        PlayDetailActivity play = openChapter(4, "睡前一小时", PlayDetailActivity.class);
        MediaPlayer mp = startAudio(play);
        // pause: the study time (counted on the wall clock) reaches the server
        Thread.sleep(1500);
        tap(play.findViewById(R.id.ivPlayBtn));
        assertFalse(mp.isPlaying());
        idleUntil(() -> studyMinutes(1) > minutes);
        // play on, next, then previous: the chapter left is logged
        tap(play.findViewById(R.id.ivPlayBtn));
        tap(play.findViewById(R.id.ivNext));
        tap(play.findViewById(R.id.ivPre));
        // Leaving chapter 9 by going back to 8 puts it in the listening log.
        idleUntil(() -> fetch("/app/myListen/listCourse?limit=50&page=1").contains("放松呼吸练习"));
        // pause, then next: the paused time is not counted again
        tap(play.findViewById(R.id.ivPlayBtn));
        Thread.sleep(500);
        double paused = studyMinutes(1);
        tap(play.findViewById(R.id.ivNext));
        playing(mp, 9);
        Thread.sleep(500);
        // After the switch only a rise of under one minute is allowed.
        assertTrue(studyMinutes(1) < paused + 1);
    }

    @Test
    public void sleepTimerStopsPlayback() throws Exception {
        loginAs("13800000001");
        PlayDetailActivity play = openChapter(4, "睡前一小时", PlayDetailActivity.class);
        MediaPlayer mp = startAudio(play);
        tap(play.findViewById(R.id.llTimer));
        tap(dialog(R.id.tv30Min));
        // The timer counts seconds: 30 minutes is 1800, and the lower bound allows up to ten
        // seconds to have run.
        assertTrue(Constant.timerFlag <= 30 * 60 && Constant.timerFlag > 30 * 60 - 10);
        tap(play.findViewById(R.id.llTimer));
        tap(dialog(R.id.tvCancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(play.findViewById(R.id.llTimer));
        tap(dialog(R.id.tvCurrent));
        // The choice that the rest of this test shows stops playback at the end of the current
        // chapter.
        assertEquals(-2, Constant.timerFlag);
        // the chapter ends: the service stops itself, and its end shows as paused
        later(Duration.ofSeconds(541));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(-1, Constant.timerFlag);
        // The player stays on chapter 8 rather than going on to the next one.
        assertEquals("it stops there", src(8), shadowOf(mp).getDataSource());
        assertFalse(mp.isPlaying());
        service.destroy();
        // Destroyed here so the screen's reaction can be checked; null stops close from destroying
        // it again.
        service = null;
        idle();
        assertFalse(Constant.isLaunchAudioService);
        // The screen's button shows the same icon as after a refused paid chapter.
        assertTrue(icon(play.findViewById(R.id.ivPlayBtn), R.drawable.kcxq_bf));
    }

    @Test
    public void watchVideoChapter() throws Exception {
        loginAs("13800000002");
        PlayDetailActivity play = openChapter(2, "一张清单开始", PlayDetailActivity.class);
        VideoPlayerView view = play.findViewById(R.id.exo_play_context_id);
        assertEquals("1.一张清单开始", text(play, R.id.tvTitle));
        // switch chapters from the sheet, its order reversed
        sheetRow(play, "番茄工作法");
        // Reverses the sheet's order before tapping the row again in the new order.
        tap(dialog(R.id.ivSort));
        tap(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "番茄工作法"));
        assertEquals("2.番茄工作法", text(play, R.id.tvTitle));
        // The video manager's current player now holds index 1, the second chapter.
        assertEquals(1, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(VideoPlayerManager.getInstance(), "current"), "index"));
        // The full-screen button turns the screen to sensor landscape.
        tap(view.getExoFullscreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, play.getRequestedOrientation());
        // one video full screen
        VideoFullActivity full = open(new Intent(app(), VideoFullActivity.class).putExtra("url", Url.baseUrl + "/media/c4.mp4"));
        VideoPlayerView fv = full.findViewById(R.id.exo_play_context_id);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, full.getRequestedOrientation());
        assertEquals("暂停", text(fv.getPlayButton()));
    }

    @Test
    public void paidChapterOfUnboughtCourseIsRefused() throws Exception {
        loginAs("13800000002");
        PlayDetailActivity play = openChapter(5, "整理素材", PlayDetailActivity.class);
        // The chapter chosen belongs to a course this user has not bought, so a dialog refuses it.
        tap(sheetRow(play, "配乐与字幕"));
        assertEquals("当前章节需要付费，请前去购买", text(dialog(R.id.dialog_base_msg)));
        // The video keeps the button text it had before any playback started.
        assertEquals("播放", text(((VideoPlayerView) play.findViewById(R.id.exo_play_context_id)).getPlayButton()));
        tap(dialog(R.id.dialog_base_cancel));
        // audio: the next chapter is paid
        PlayDetailActivity audio = openChapter(1, "先学会倾听", PlayDetailActivity.class);
        MediaPlayer mp = startAudio(audio);
        playing(mp, 1);
        // The chapter after 1 is paid: next stops playback and shows the same dialog.
        tap(audio.findViewById(R.id.ivNext));
        assertFalse(mp.isPlaying());
        assertEquals("当前章节需要付费，请前去购买", text(dialog(R.id.dialog_base_msg)));
        assertTrue(icon(audio.findViewById(R.id.ivPlayBtn), R.drawable.kcxq_bf));
    }

    @Test
    public void readTextChapter() throws Exception {
        loginAs("13800000001");
        PlayDetailTextActivity t = openChapter(3, "怎样选书", PlayDetailTextActivity.class);
        idleUntil(() -> "1.怎样选书".equals(text(t, R.id.tvContentTitle)));
        WebView web = t.findViewById(R.id.webview);
        // The chapter's HTML is loaded with loadDataWithBaseURL, whose last call the shadow keeps.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("三岁以前"));
        View srl = layout(t.getWindow().getDecorView()).findViewById(R.id.smartRefreshLayout);
        // A 900 px drag upward over the refresh layout loads the next chapter.
        drag(srl, 500, 1200, 500, 300); // pull up: next chapter
        idleUntil(() -> "2.共读时怎样提问".equals(text(t, R.id.tvContentTitle)));
        layout(t.getWindow().getDecorView());
        drag(srl, 500, 300, 500, 1200); // pull down: previous chapter
        idleUntil(() -> "1.怎样选书".equals(text(t, R.id.tvContentTitle)));
        ViewGroup header = t.findViewById(R.id.ll_header);
        // The second-to-last header child opens comments for contentId 3; the last opens the
        // chapter list at sort 1.
        tap(header.getChildAt(header.getChildCount() - 2));
        assertEquals(3, started(MoreCommentActivity.class).getIntExtra("contentId", 0));
        tap(header.getChildAt(header.getChildCount() - 1));
        assertEquals(1, started(AllChaptersActivity.class).getIntExtra("courseChapterSort", 0));
    }

    @Test
    public void myListen() throws Exception {
        loginAs("13800000001");
        // Seeds a view record and two collections through the API before the tab loads.
        fetch("/app/myListen/insertViewRecord?courseChapterId=8&courseName=%E7%9D%A1%E4%B8%AA%E5%A5%BD%E8%A7%89");
        fetch("/app/homePage/course/updateCourseCollection?collectionNum=1&courseId=1");
        fetch("/app/homePage/course/updateCourseCollection?collectionNum=1&courseId=2");
        MainActivity main = open(new Intent(app(), MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_my_listen);
        ViewPager pager = main.findViewById(R.id.vp_listen);
        // 观看记录: delete after confirming
        View list = page(main, "观看记录");
        // ivMore reveals the row's menu, and ivMenu then opens the delete dialog.
        tap(row(list, "睡个好觉").findViewById(R.id.ivMore));
        tap(row(list, "睡个好觉").findViewById(R.id.ivMenu));
        tap(dialog(R.id.tvDelete));
        // The row disappears from the list and, checked next, from the server's listing too.
        idleUntil(() -> find(layout(list), "睡个好觉") == null);
        assertFalse(fetch("/app/myListen/listCourse?limit=50&page=1").contains("睡个好觉"));
        // 我的课程: the bought course, without a menu
        pager.setCurrentItem(1);
        row(page(main, "我的课程"), "睡个好觉");
        // 收藏: the type icons, uncollect, a row opens the course
        pager.setCurrentItem(2);
        View fav = page(main, "收藏");
        // The icon tells the course type; each course shows a different one.
        assertTrue(icon(row(fav, "时间管理实战").findViewById(R.id.ivType), R.mipmap.sy_shipin));
        assertTrue(icon(row(fav, "职场沟通十讲").findViewById(R.id.ivType), R.mipmap.sy_yinpin));
        // Uncollecting needs no confirmation: the row goes at once.
        tap(row(fav, "职场沟通十讲").findViewById(R.id.ivMenu));
        idleUntil(() -> find(layout(fav), "职场沟通十讲") == null);
        assertFalse(fetch("/app/myListen/listMyCollection?limit=50&page=1").contains("职场沟通十讲"));
        tap(row(fav, "时间管理实战").findViewById(R.id.clRoot));
        assertEquals("2", started(CourseDetailActivity.class).getStringExtra("courseId"));
    }

    static View page(MainActivity main, String type) {
        // Idles first so the pager's fragments are attached; the one whose type argument matches
        // gives its view, else an AssertionError naming the type.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MyListenListFragment && type.equals(f.getArguments().getString("type"))) return f.getView();
        throw new AssertionError(type);
    }
}
