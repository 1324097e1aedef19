// Stand-in for the Aliyun player in this project: the player's listener types.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

/**
 * Listener types only; Aliyun's IPlayer also declares the player's playback methods.
 */
public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
