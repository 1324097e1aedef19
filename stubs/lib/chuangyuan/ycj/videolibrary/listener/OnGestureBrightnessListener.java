// Stand-in for the yjPlay video library in this project: brightness gesture callback (this stand-in has no gestures).
package chuangyuan.ycj.videolibrary.listener;

public interface OnGestureBrightnessListener {
    void setBrightnessPosition(int mMax, int currIndex);
}
