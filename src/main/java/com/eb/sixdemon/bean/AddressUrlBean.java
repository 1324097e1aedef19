/*
 * Immutable pair of a video address, read by the video library through ItemVideo.getVideoUri, and
 * the chapter id it belongs to, kept for the app's own use.
 */
package com.eb.sixdemon.bean;

import chuangyuan.ycj.videolibrary.listener.ItemVideo;

/**
 * 视频播放列表中一集的地址和章节 id
 */
public class AddressUrlBean implements ItemVideo {

    private String videoUri;
    private int currentPlayChapterId;

    public AddressUrlBean(String videoUri, int currentPlayChapterId) {
        this.videoUri = videoUri;
        this.currentPlayChapterId = currentPlayChapterId;
    }

    @Override
    public String getVideoUri() {
        return videoUri;
    }

    public int getCurrentPlayChapterId() {
        return currentPlayChapterId;
    }
}
