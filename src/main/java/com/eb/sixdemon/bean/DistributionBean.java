/*
 * Holds a status code, a count and a list of invited users, each with an id, name, avatar and
 * money amount; every field is read-only.
 */
package com.eb.sixdemon.bean;

import java.util.List;

/**
 * 我的邀请，count 为累计邀请人数
 */
public class DistributionBean {

    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * inviteMoney belongs to one invited user, so a total across the list has to be summed by
         * the caller.
         */
        private float inviteMoney;
        private String nikeName;
        private String portrait;
        private int userId;

        public float getInviteMoney() {
            return inviteMoney;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getUserId() {
            return userId;
        }
    }
}
