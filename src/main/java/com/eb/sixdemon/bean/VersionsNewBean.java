/*
 * Describes the newest version as one data object holding a content text, a name and a URL, all
 * strings read through getters.
 */
package com.eb.sixdemon.bean;

/**
 * 最新版本
 */
public class VersionsNewBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String name;
        private String url;

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
