/*
 * Holds one uploaded image's HTTPS URL as a read-only string.
 */
package com.eb.sixdemon.bean;

/**
 * 上传后的图片地址（upload/upload 的列表项）
 */
public class UserImgBean {

    private String httpsUrl;

    public String getHttpsUrl() {
        return httpsUrl;
    }
}
