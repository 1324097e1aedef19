/*
 * One group-buy record with an id, name, amount, time, type int, peplerNum, and a list of members,
 * each with a nickname and avatar.
 */
package com.eb.sixdemon.bean;

import java.util.List;

/**
 * 我的拼团（listMyGroupBuy 的列表项），list 为参团成员
 */
public class MyGroupBookingBean {

    private String amount;
    private String createTime;
    private int groupBuyRecordId;
    private List<ListBean> list;
    private String name;
    /**
     * peplerNum is stored on its own and is not computed from list.size().
     */
    private int peplerNum;
    private int type;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGroupBuyRecordId() {
        return groupBuyRecordId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getPeplerNum() {
        return peplerNum;
    }

    public int getType() {
        return type;
    }

    public static class ListBean {

        private String nikeName;
        private String portrait;

        public String getNikeName() {
            return nikeName;
        }

        /**
         * setNikeName is the only setter, so a member's name can be replaced in place while
         * portrait stays as received.
         */
        public void setNikeName(String nikeName) {
            this.nikeName = nikeName;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
