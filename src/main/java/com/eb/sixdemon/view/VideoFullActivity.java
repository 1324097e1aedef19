/*
 * Plays one video URL full-screen. launch puts the URL in the "url" extra, and initData reads it
 * and passes it to setVideo. setVideo sizes the container, builds the player from the bound
 * VideoPlayerView, starts playback and switches to full screen. Resume, pause, destroy,
 * configuration changes and back presses are forwarded to the player whenever it exists.
 */
package com.eb.sixdemon.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import chuangyuan.ycj.videolibrary.listener.OnCoverMapImageListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.google.android.exoplayer2.ExoPlaybackException;

public class VideoFullActivity  extends BaseActivity {

    /**
     * Filled by VideoFullActivity$$ViewBinder; its id must match the one passed to the player
     * builder in setVideo.
     */
    @Bind(R.id.exo_play_context_id)
    VideoPlayerView exoPlayContextId;
    @Bind(R.id.rl_video_content)
    RelativeLayout rlVideoContent;

    /**
     * Null until setVideo runs, which is why every lifecycle callback checks it before forwarding.
     */
    private ExoUserPlayer exoPlayerManager;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full);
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
        // A missing extra gives null, which is passed on to setPlayUri unchanged.
        url = getIntent().getStringExtra("url");
        setVideo(url);
        hideLoadingLayout();

    }
    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, VideoFullActivity.class)
                .putExtra("url", url));
    }
    private void setVideo(String url) {
        Log.e("ok","setVideo url = "+url);

        // The cast requires rlVideoContent's parent to be a LinearLayout, otherwise
        // getLayoutParams returns another type and the cast fails.
        LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams) rlVideoContent.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Gives a 375:210 box by multiplying before dividing to keep integer precision; a
        // 1080-pixel-wide screen gives 1080 * 210 / 375 = 226800 / 375 = 604 (604.8 truncated).
        lp.height = DisplayUtil.getScreenWidth(getApplicationContext())*210/375;
        rlVideoContent.setLayoutParams(lp);

        // The player attaches to the view found by R.id.exo_play_context_id, so it relies on the
        // views bound earlier.
        exoPlayerManager =new VideoPlayerManager.Builder(this, 1, R.id.exo_play_context_id)
                .setTitle("")
                .setPlayerGestureOnTouch(true)//设置手势开关
                .setPlayUri(url)
                .setShowVideoSwitch(true)
                .addOnWindowListener(new VideoWindowListener() {
                    @Override
                    public void onCurrentIndex(int currentIndex, int windowCount) {
                        Log.e("ok","setVideo onCurrentIndex = "+currentIndex);
                    }
                })

                .addVideoInfoListener(new VideoInfoListener() {
                    @Override
                    public void isPlaying(boolean playWhenReady) {

                    }

                    @Override
                    public void onPlayStart(long currPosition) {
                        Log.e("ok","setVideo onPlayStart = "+currPosition);
                    }

                    @Override
                    public void onLoadingChanged() {
                        Log.e("ok","setVideo  onLoadingChanged");
                    }

                    @Override
                    public void onPlayEnd() {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException e) {
                        Log.e("ok","setVideo  onPlayerError e = "+e.getMessage());
                    }
                })
                .setOnCoverMapImage(new OnCoverMapImageListener() {
                    @Override
                    public void onCoverMap(ImageView v) {
                    }
                })
                .create();

        // Playback starts before full screen is entered, so the fullscreen click acts on a running
        // player.
        exoPlayerManager.startPlayer();
        // performClick runs the same handler as a user tap, switching the player into full-screen
        // mode.
        exoPlayerManager.getVideoPlayerView().getExoFullscreen().performClick();//全屏

        // INVISIBLE hides the button but keeps its layout space, so the user cannot leave full
        // screen through it.
        exoPlayerManager.getVideoPlayerView().getExoFullscreen().setVisibility(View.INVISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlayerManager != null) {
            exoPlayerManager.onResume();
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before the activity's own teardown runs.
        if (exoPlayerManager != null) {
            exoPlayerManager.onDestroy();
        }
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (exoPlayerManager != null) {
            // Forwarded so the player can adjust its layout when orientation or screen size
            // changes while it is showing.
            exoPlayerManager.onConfigurationChanged(newConfig);
        }
    }
    @Override
    public void onBackPressed() {

        Log.e("2020-2-17","onBackPressed exoPlayerManager = "+exoPlayerManager);
        // When the player's onBackPressed returns true, the activity finishes with any
        // shared-element exit transition; otherwise the default back handling runs.
        if (exoPlayerManager != null && exoPlayerManager.onBackPressed()) {
            ActivityCompat.finishAfterTransition(this);
        } else {
            super.onBackPressed();
        }

    }
}
