/*
 * Wraps one live session under data: course id, name, image and price, theme, watch count as a
 * String, play address, and the isPre int that separates a started session from a preview.
 */
package com.eb.sixdemon.bean;

/**
 * 直播详情，isPre 2 为已开播，其他为预告
 */
public class LiveDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int courseId;
        private String courseImg;
        private String courseName;
        private float coursePrice;
        /**
         * isPre is compared as an int: 2 means started, and 0, 1 or any other value is treated as
         * a preview.
         */
        private int isPre;
        private String playAddress;
        private String theme;
        private String watchNum;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public String getCourseName() {
            return courseName;
        }

        public float getCoursePrice() {
            return coursePrice;
        }

        public int getIsPre() {
            return isPre;
        }

        public String getPlayAddress() {
            return playAddress;
        }

        public String getTheme() {
            return theme;
        }

        public String getWatchNum() {
            return watchNum;
        }
    }
}
