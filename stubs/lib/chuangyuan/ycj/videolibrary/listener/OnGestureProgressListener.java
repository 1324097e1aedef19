// Stand-in for the yjPlay video library in this project: seek gesture callbacks (this stand-in has no gestures).
package chuangyuan.ycj.videolibrary.listener;

public interface OnGestureProgressListener {
    void showProgressDialog(long seekTimePosition, long duration, String seekTime, String totalTime);

    void endGestureProgress(long newPosition);
}
