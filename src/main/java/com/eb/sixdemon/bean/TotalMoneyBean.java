/*
 * Holds two totals as strings, a bonus count and an income, read only through getters.
 */
package com.eb.sixdemon.bean;

/**
 * 收益/奖励金合计（getMyIncome / getMyBonusCount 的 data）
 */
public class TotalMoneyBean {

    private String bonusCount;
    private String income;

    public String getBonusCount() {
        return bonusCount;
    }

    public String getIncome() {
        return income;
    }
}
