/*
 * Read-only record of one entry whose amounts, name, time and title are all Strings, so they are
 * shown as given and never parsed here.
 */
package com.eb.sixdemon.bean;

/**
 * 消费/邀请明细（listConsumRecord / listMyInviteDtail 的列表项）
 */
public class EBean {

    private String amount;
    private String awardMoney;
    private String consumName;
    private String createTime;
    private String title;

    public String getAmount() {
        return amount;
    }

    public String getAwardMoney() {
        return awardMoney;
    }

    public String getConsumName() {
        return consumName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }
}
