// Stand-in for the Aliyun player in this project: decodes and draws nothing; prepare() reports loading and prepared (or an error for a missing address) on the main thread.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class AliPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UrlSource source;
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnLoadingStatusListener onLoadingStatusListener;
    private IPlayer.OnErrorListener onErrorListener;

    AliPlayer() {
    }

    /** Nothing is drawn, so the surface is not used. */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void redraw() {
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    /** Playback state is not simulated: a prepared stream simply stays on screen as the cover. */
    public void setAutoPlay(boolean autoPlay) {
    }

    /** The listeners are called after the caller's current work, so ones set after prepare() are heard. */
    public void prepare() {
        handler.post(() -> {
            if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingBegin();
            if (source == null || TextUtils.isEmpty(source.getUri())) {
                if (onErrorListener != null) onErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_NO_SOURCE, "no stream address"));
            } else if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingEnd();
        });
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        stop();
        onPreparedListener = null;
        onLoadingStatusListener = null;
        onErrorListener = null;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /** No playback info is produced. */
    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
    }

    /** A live stream has no end here. */
    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }
}
