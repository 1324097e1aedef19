/*
 * Wraps a list of uploaded items, each carrying only an HTTPS URL string, read through getters.
 */
package com.eb.sixdemon.bean;

import java.util.List;

public class UploadBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String httpsUrl;

        public String getHttpsUrl() {
            return httpsUrl;
        }
    }
}
