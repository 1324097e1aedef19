/*
 * Wraps one content String under data; getData is null when data was never filled.
 */
package com.eb.sixdemon.bean;

public class HtmlBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
