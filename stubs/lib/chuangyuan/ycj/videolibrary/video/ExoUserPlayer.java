// Stand-in for the yjPlay video library in this project: keeps the play list, the current index and a clock-driven position, and tells the listeners; it decodes nothing, so no video ends or fails.
package chuangyuan.ycj.videolibrary.video;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

/**
 * The position is worked out from the elapsed-realtime clock while playing, so it keeps growing
 * past any video's length, unlike a real ExoPlayer-based player, whose position stops at the
 * duration.
 */
public class ExoUserPlayer {
    private final VideoPlayerView videoPlayerView;
    private final SimpleExoPlayer player = new SimpleExoPlayer();
    final List<String> uris = new ArrayList<>();
    final List<VideoInfoListener> infoListeners = new ArrayList<>();
    final List<VideoWindowListener> windowListeners = new ArrayList<>();
    View.OnClickListener playClickListener;
    int index;
    long position;
    private long startedAt;
    private boolean playing, resumeOnResume;
    private Object tag;

    ExoUserPlayer(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
        videoPlayerView.getPlayButton().setOnClickListener(v -> {
            if (playing) pause();
            else startPlayer();
            if (playClickListener != null) playClickListener.onClick(v);
        });
    }

    public void startPlayer() {
        VideoPlayerManager.getInstance().current = this;
        if (playing || uris.isEmpty()) return;
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        videoPlayerView.getPlayButton().setText("暂停");
        for (VideoInfoListener l : new ArrayList<>(infoListeners)) {
            l.onPlayStart(position);
            l.isPlaying(true);
        }
    }

    private void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        videoPlayerView.getPlayButton().setText("播放");
        for (VideoInfoListener l : new ArrayList<>(infoListeners)) l.isPlaying(false);
    }

    public void onResume() {
        if (resumeOnResume) startPlayer();
        resumeOnResume = false;
    }

    public void onPause() {
        resumeOnResume = playing;
        pause();
    }

    public void onStop() {
        resumeOnResume = false;
        pause();
    }

    public void onDestroy() {
        onStop();
        infoListeners.clear();
        windowListeners.clear();
        if (VideoPlayerManager.getInstance().current == this) VideoPlayerManager.getInstance().current = null;
    }

    /** The screen turns only through the fullscreen button. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Leaves fullscreen first; true when the screen may close. */
    public boolean onBackPressed() {
        CompoundButton fullscreen = (CompoundButton) videoPlayerView.getExoFullscreen();
        if (fullscreen.isChecked()) {
            fullscreen.setChecked(false);
            return false;
        }
        return true;
    }

    public void next() {
        if (index + 1 < uris.size()) setPosition(index + 1, 0);
    }

    public void setPosition(int index, long positionMs) {
        boolean moved = index != this.index;
        this.index = index;
        position = positionMs;
        startedAt = SystemClock.elapsedRealtime();
        if (moved) {
            for (VideoWindowListener l : new ArrayList<>(windowListeners)) l.onCurrentIndex(index, uris.size());
        }
        if (playing) {
            for (VideoInfoListener l : new ArrayList<>(infoListeners)) l.onPlayStart(positionMs);
        }
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.elapsedRealtime() - startedAt : position;
    }

    /** Replaces the list with one video, ready to start from its beginning. */
    public void setPlayUri(String uri) {
        pause();
        uris.clear();
        uris.add(uri);
        index = 0;
        position = 0;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public VideoPlayerView getVideoPlayerView() {
        return videoPlayerView;
    }

    public void addVideoInfoListener(VideoInfoListener listener) {
        infoListeners.add(listener);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
