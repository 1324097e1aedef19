// Stand-in for the yjPlay video library in this project: builds players and forwards screen lifecycle calls to the one last started.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import chuangyuan.ycj.videolibrary.listener.ItemVideo;
import chuangyuan.ycj.videolibrary.listener.OnCoverMapImageListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureBrightnessListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureProgressListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

/**
 * The Builder passes only the play list, start position, listeners, cover and play-click callbacks
 * to the player, and its other setters drop their arguments, unlike the library, whose builder
 * applies them to the view.
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    ExoUserPlayer current;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** isReset: start again from the beginning when resumed. */
    public void onPause(boolean isReset) {
        if (current == null) return;
        current.onPause();
        if (isReset) current.position = 0;
    }

    public void onResume() {
        if (current != null) current.onResume();
    }

    public void onDestroy() {
        if (current != null) current.onDestroy();
    }

    public static class Builder {
        private final VideoPlayerView view;
        private final List<String> uris = new ArrayList<>();
        private final List<VideoInfoListener> infoListeners = new ArrayList<>();
        private final List<VideoWindowListener> windowListeners = new ArrayList<>();
        private OnCoverMapImageListener coverListener;
        private View.OnClickListener playClickListener;
        private int index;
        private long position;

        /** type (the original's player kind) makes no difference here. */
        public Builder(Activity activity, int type, int viewId) {
            this(type, (VideoPlayerView) activity.findViewById(viewId));
        }

        public Builder(int type, VideoPlayerView view) {
            this.view = view;
        }

        public Builder setPlayUri(String uri) {
            uris.clear();
            uris.add(uri);
            return this;
        }

        public Builder setPlayUri(List<? extends ItemVideo> videos) {
            uris.clear();
            for (ItemVideo video : videos) uris.add(video.getVideoUri());
            return this;
        }

        public Builder setPosition(int index, long positionMs) {
            this.index = index;
            position = positionMs;
            return this;
        }

        public Builder addVideoInfoListener(VideoInfoListener listener) {
            infoListeners.add(listener);
            return this;
        }

        public Builder addOnWindowListener(VideoWindowListener listener) {
            windowListeners.add(listener);
            return this;
        }

        public Builder setOnCoverMapImage(OnCoverMapImageListener listener) {
            coverListener = listener;
            return this;
        }

        public Builder setOnPlayClickListener(View.OnClickListener listener) {
            playClickListener = listener;
            return this;
        }

        /** The view shows no title. */
        public Builder setTitle(String title) {
            return this;
        }

        /** The stand-in view has no gestures, so the gesture settings and listeners are not used. */
        public Builder setPlayerGestureOnTouch(boolean enabled) {
            return this;
        }

        public Builder setOnGestureBrightnessListener(OnGestureBrightnessListener listener) {
            return this;
        }

        public Builder setOnGestureProgressListener(OnGestureProgressListener listener) {
            return this;
        }

        /** There is no switch button for other qualities. */
        public Builder setShowVideoSwitch(boolean show) {
            return this;
        }

        /** Fullscreen is always landscape here. */
        public Builder setVerticalFullScreen(boolean vertical) {
            return this;
        }

        public ExoUserPlayer create() {
            ExoUserPlayer player = new ExoUserPlayer(view);
            player.uris.addAll(uris);
            player.index = index;
            player.position = position;
            player.infoListeners.addAll(infoListeners);
            player.windowListeners.addAll(windowListeners);
            player.playClickListener = playClickListener;
            if (coverListener != null) coverListener.onCoverMap(view.getPreviewImage());
            return player;
        }
    }
}
