/*
 * Wraps a theme and a startTime String. To compare times or count down, the caller must parse
 * startTime with the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.eb.sixdemon.bean;

/**
 * 直播预告，startTime 形如 yyyy-MM-dd HH:mm:ss
 */
public class LiveHeraldDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String startTime;
        private String theme;

        public String getStartTime() {
            return startTime;
        }

        public String getTheme() {
            return theme;
        }
    }
}
