/*
 * Read-only member details: a vip int flag, the memberEnd time, the amount and groupBuyId Strings,
 * and a nickname and avatar.
 */
package com.eb.sixdemon.bean;

/**
 * 会员信息（getMyMember 的 data），content 为会员说明 html
 */
public class MemberBean {

    private String amount;
    private String content;
    private String groupBuyId;
    private String memberEnd;
    private String nikeName;
    private String portrait;
    /**
     * vip is an int, so a member check compares it to a number rather than reading a boolean.
     */
    private int vip;

    public String getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public String getGroupBuyId() {
        return groupBuyId;
    }

    public String getMemberEnd() {
        return memberEnd;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getVip() {
        return vip;
    }
}
