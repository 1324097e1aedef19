/*
 * Full-screen player page shown over the lock screen that displays and controls audio playback
 * through EventBus. It takes the chapter list and current index from the launching intent and
 * shows the clock. Whenever an index_show_player event arrives, it updates the cover, titles, seek
 * bar and play icon. Its buttons and seek bar post commands back as MessageEvents. After most
 * changes, set downloads the current item's image in an AsyncTask and refreshes a notification
 * with it. Back is ignored, so the page closes only when the root layout reports a finishing
 * slide.
 */
package com.eb.sixdemon.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.ChapterListBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.util.FileUtil;
import com.eb.sixdemon.util.NotificationUtil;
import com.eb.sixdemon.util.XUtil;
import com.eb.sixdemon.widget.MySeekBar;
import com.eb.sixdemon.widget.SlidingFinishLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LockActivity extends BaseActivity implements SlidingFinishLayout.OnSlidingFinishListener {


    @Bind(R.id.lock_time)
    TextView lockTime;
    @Bind(R.id.lock_date)
    TextView lockDate;
    @Bind(R.id.iv_audio)
    ImageView ivAudio;
    @Bind(R.id.tv_audio_name)
    TextView tvAudioName;
    @Bind(R.id.tv_audio)
    TextView tvAudio;
    @Bind(R.id.lock_root)
    SlidingFinishLayout lockRoot;


    @Bind(R.id.ivPre)
    ImageView ivPre;
    @Bind(R.id.ivPlayBtn)
    ImageView ivPlayBtn;
    @Bind(R.id.ivNext)
    ImageView ivNext;
    @Bind(R.id.seekbar)
    MySeekBar seekbar;

    /**
     * Chapter list from the intent extra mData. position indexes into it, and the previous and
     * next buttons keep it between 0 and size minus 1.
     */
    private List<ChapterListBean.DataBean> list;
    private int position;
    private String currentConvert;
    /**
     * Last playback position received, never above the total length from the same event.
     */
    private int currentTime;
    private int currentCourseChapterId;
    private int courseChapterSort;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("2020-4", "LockActivity onCreate");
        // 在锁屏上显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets the content draw behind a transparent status bar.
        fullScreen(this);
        setContentView(R.layout.activity_lock);
        // Fills the @Bind fields and wires onViewClicked to the clickable views.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        Log.e("2020-4", "LockActivity initData");
        hideLoadingLayout();
        lockRoot.setOnSlidingFinishListener(this);
        // The dash separates time from date: at 14:05, dates[0] is "14:05" and dates[1] is the
        // month, day and weekday. This relies on the date part containing no dash.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm-M月dd日 E", Locale.CHINESE);
        String date = sdf.format(new Date());
        String[] dates = date.split("-");
        lockTime.setText(dates[0]);
        lockDate.setText(dates[1]);

        // Nothing here checks for the extras. A missing mData leaves list null, and later list.get
        // calls would throw.
        list = (List<ChapterListBean.DataBean>) getIntent().getSerializableExtra("mData");
        courseChapterSort = getIntent().getIntExtra("courseChapterSort", 0);
        position = getIntent().getIntExtra("position", 0);

        // The seek bar only reports the dragged progress as a drag_seekbar event; the actual
        // seeking is left to whoever handles that event.
        seekbar.setOnDragLisenter(new MySeekBar.OnDragLisenter() {
            @Override
            public void onDrag(int currentProgress) {
                MessageEvent messageEvent = new MessageEvent("drag_seekbar");
                messageEvent.setPosition(currentProgress);
                EventBus.getDefault().post(messageEvent);
            }
        });

        ivPlayBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The icon is flipped at once from the shared play flag, without waiting for
                // playback to confirm: sy_bofang is shown while paused and sy_bofanganniu while
                // playing.
                if (Constant.isAudioPlay) {
                    EventBus.getDefault().post(new MessageEvent("audio_pause"));
                    ivPlayBtn.setImageResource(R.drawable.sy_bofang);
                } else {
                    EventBus.getDefault().post(new MessageEvent("audio_play"));
                    ivPlayBtn.setImageResource(R.drawable.sy_bofanganniu);
                }

                set(list.get(position).getConvert());
            }
        });
    }


    /**
     * 禁用返回
     */
    @Override
    public void onBackPressed() {

    }

    public static void fullScreen(Activity activity) {
        // Below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // setStatusBarColor only takes effect when the window draws the system bar
                // backgrounds.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色为透明
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // API 19 and 20 have no status bar color call, so a translucent status bar is used
                // instead.
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onSlidingFinish() {
        // Sliding the root layout away is the only way this page closes, since back is ignored.
        finish();
    }


    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Other messages are handled only by the base class.
        if (TextUtils.equals("index_show_player", messageEvent.getMessage())) {
            currentCourseChapterId = messageEvent.getId();
            currentConvert = messageEvent.getText();
            String title = messageEvent.getText1();
            String desc = messageEvent.getText2();
            // The event packs its data into generic fields: id, image, title, description, total
            // length in parentPosition and progress in position. For example, total 300 with
            // progress 305 shows 300 of 300.
            int totalTime = messageEvent.getParentPosition();
            currentTime = messageEvent.getPosition();
            if (currentTime > totalTime) {
                currentTime = totalTime;
            }
            boolean state = Constant.isAudioPlay;


            // The page shows the event's image, while the notification below uses the image of
            // list item position.
            ImageUtil.setImage(getApplicationContext(), currentConvert, ivAudio, R.drawable.img_defaultimg);
            XUtil.setText(tvAudioName, title);
            XUtil.setText(tvAudio, desc);
            seekbar.setCurrentProgress(totalTime, currentTime);
            if (state) {
                ivPlayBtn.setImageResource(R.drawable.sy_bofanganniu);
            } else {
                ivPlayBtn.setImageResource(R.drawable.sy_bofang);
            }

            set(list.get(position).getConvert());
        }
    }


    @OnClick({R.id.iv_audio, R.id.tv_audio_name, R.id.tv_audio, R.id.ivPre, R.id.ivNext, R.id.lock_date})
    public void onViewClicked(View view) {
        // The audio image and both texts are bound for clicks but do nothing.
        switch (view.getId()) {
            case R.id.iv_audio:
                break;
            case R.id.tv_audio_name:
                break;
            case R.id.tv_audio:
                break;
            case R.id.ivPre:
                // At index 0 the click is ignored. From 3, position becomes 2, the page redraws,
                // and 2 is posted before audio_pre so listeners learn the new index before the
                // play command.
                if (position != 0) {
                    position--;
                    setData();
                    MessageEvent messageEvent = new MessageEvent("refresh_audio_position");
                    messageEvent.setPosition(position);
                    EventBus.getDefault().post(messageEvent);
                    EventBus.getDefault().post(new MessageEvent("audio_pre"));
                    set(list.get(position).getConvert());
                }
                break;
            case R.id.ivNext:
                // At the last index the click is ignored; otherwise the steps mirror the previous
                // button, ending with audio_next.
                if (position != list.size() - 1) {
                    position++;
                    setData();
                    MessageEvent messageEvent2 = new MessageEvent("refresh_audio_position");
                    messageEvent2.setPosition(position);
                    EventBus.getDefault().post(messageEvent2);
                    EventBus.getDefault().post(new MessageEvent("audio_next"));
                    set(list.get(position).getConvert());
                }

                break;


        }
    }


    /**
     * Created on the first notification update and reused afterwards.
     */
    private NotificationUtil mNotificationUtils;

    //通知
    private void updateNotification(Bitmap result) {
        if (mNotificationUtils == null)
            mNotificationUtils = new NotificationUtil(this);
        // The notification titles come from the item at position, so it must be a valid index.
        mNotificationUtils.showNotification(result, list.get(position).getCourseName(), list.get(position).getCourseChapterName());
    }

    /**
     * Downloads urlStr off the main thread and updates the notification with the result. Each call
     * starts its own task.
     */
    @SuppressLint("StaticFieldLeak")
    public void set(final String urlStr) {
        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(String... params) {
                // Null for any response other than 200, any IO error or an undecodable body, so no
                // notification is shown.
                return FileUtil.downloadBitmap(params[0]);
            }

            @Override
            protected void onPostExecute(Bitmap result) {

                super.onPostExecute(result);

                // onPostExecute runs on the main thread; a null bitmap skips the notification
                // update.
                if (result != null)

                    updateNotification(result);

            }

        };

        task.execute(urlStr);
    }

    /**
     * Shows the item at position and resets the seek bar to 0 of that chapter's length. An empty
     * length leaves the seek bar as it is; any other non-numeric value throws NumberFormatException.
     */
    private void setData() {
        Log.e("xing", "setData position = " + position);
        // position must index list; the previous and next buttons guarantee this before calling.
        ImageUtil.setImage(this, list.get(position).getConvert(), ivAudio, R.drawable.img_defaultimg);
        tvAudioName.setText(list.get(position).getCourseName());
        tvAudio.setText(list.get(position).getCourseChapterName());
        if (!TextUtils.isEmpty(list.get(position).getCourseChapterTimeLength())) {
            seekbar.setCurrentProgress(Integer.valueOf(list.get(position).getCourseChapterTimeLength()), 0);
        }
    }
}
