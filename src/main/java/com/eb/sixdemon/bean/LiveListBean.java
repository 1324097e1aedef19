/*
 * Lists live sessions under data, each with an id, theme, teacher, cover image and watch count;
 * every field is read-only.
 */
package com.eb.sixdemon.bean;

import java.util.List;

public class LiveListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cover;
        private int liveId;
        private String teacher;
        private String theme;
        /**
         * watchNum is an int here, while LiveDetailBean keeps its watch count as a String.
         */
        private int watchNum;

        public String getCover() {
            return cover;
        }

        public int getLiveId() {
            return liveId;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getTheme() {
            return theme;
        }

        public int getWatchNum() {
            return watchNum;
        }
    }
}
