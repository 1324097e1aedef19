/*
 * Read-only option whose amount, id and name are all Strings, so the amount must be parsed before
 * any arithmetic.
 */
package com.eb.sixdemon.bean;

/**
 * 拼团价格选项（listGroupBuy 的列表项）
 */
public class GroupBookingBean {

    private String amount;
    private String groupBuyId;
    private String name;

    public String getAmount() {
        return amount;
    }

    public String getGroupBuyId() {
        return groupBuyId;
    }

    public String getName() {
        return name;
    }
}
