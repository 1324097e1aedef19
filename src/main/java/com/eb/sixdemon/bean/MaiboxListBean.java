/*
 * Read-only pair of an industryId String and a display name.
 */
package com.eb.sixdemon.bean;

/**
 * 行业（listIndustry 的列表项）
 */
public class MaiboxListBean {

    private String industryId;
    private String name;

    public String getIndustryId() {
        return industryId;
    }

    public String getName() {
        return name;
    }
}
