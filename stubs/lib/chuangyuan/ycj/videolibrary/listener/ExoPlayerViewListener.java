// Stand-in for the yjPlay video library in this project: control-bar settings of a VideoPlayerView.
package chuangyuan.ycj.videolibrary.listener;

public interface ExoPlayerViewListener {
    void setUseController(boolean useController);

    void setControllerHideOnTouch(boolean controllerHideOnTouch);
}
