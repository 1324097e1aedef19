/*
 * Read-only entry holding an amount, a time and a record name, all as Strings that are shown as
 * given and not parsed here.
 */
package com.eb.sixdemon.bean;

/**
 * 收支/奖励金明细（列表项）
 */
public class MoneyDetailBean {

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
