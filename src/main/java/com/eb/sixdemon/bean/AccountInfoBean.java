/*
 * Holds the current user's profile fields under the names the response uses; it declares no
 * setters or constructor, so values only come from outside the class.
 */
package com.eb.sixdemon.bean;

/**
 * 我的资料（getMyInfo 的 data）
 */
public class AccountInfoBean {

    private String address;
    private String birthday;
    /**
     * gender and vip are ints that default to 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int gender;
    private String job;
    private String memberEnd;
    private String nikeName;
    private String portrait;
    private String signature;
    private String userPhone;
    private int vip;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getJob() {
        return job;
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

    public String getSignature() {
        return signature;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getVip() {
        return vip;
    }
}
