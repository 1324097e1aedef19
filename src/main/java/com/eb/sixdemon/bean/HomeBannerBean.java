/*
 * Holds a code and a list of banners. Each banner has an image, a path, and the link and type ints
 * that decide how linkAddress is read.
 */
package com.eb.sixdemon.bean;

import java.util.List;

/**
 * 轮播图：link 2 时 linkAddress 为网址，否则为 id（type 1 课程，其他直播）
 */
public class HomeBannerBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String carouselImg;
        /**
         * Example: with link 2, linkAddress holds a web address; with link 1 and type 1,
         * linkAddress is read as a course id.
         */
        private int link;
        private String linkAddress;
        private String path;
        private int type;

        public String getCarouselImg() {
            return carouselImg;
        }

        public int getLink() {
            return link;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }
    }
}
