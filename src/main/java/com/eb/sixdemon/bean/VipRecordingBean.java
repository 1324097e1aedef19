/*
 * Holds one record as three strings, with the amount and creation time not parsed into numbers or
 * dates.
 */
package com.eb.sixdemon.bean;

/**
 * 会员开通记录（listOpenMember 的列表项）
 */
public class VipRecordingBean {

    private String amount;
    private String createTime;
    private String recordName;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRecordName() {
        return recordName;
    }
}
