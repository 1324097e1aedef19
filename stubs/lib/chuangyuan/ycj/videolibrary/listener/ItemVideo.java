// Stand-in for the yjPlay video library in this project: an entry of a play list.
package chuangyuan.ycj.videolibrary.listener;

public interface ItemVideo {
    String getVideoUri();
}
