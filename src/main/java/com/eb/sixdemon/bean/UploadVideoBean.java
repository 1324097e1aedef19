/*
 * Like UploadBean, but data is a single item rather than a list, carrying one HTTPS URL.
 */
package com.eb.sixdemon.bean;

public class UploadVideoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String httpsUrl;

        public String getHttpsUrl() {
            return httpsUrl;
        }
    }
}
