// Stand-in for the yjPlay video library in this project: reports a move to another video of the list.
package chuangyuan.ycj.videolibrary.listener;

public interface VideoWindowListener {
    void onCurrentIndex(int currentIndex, int windowCount);
}
