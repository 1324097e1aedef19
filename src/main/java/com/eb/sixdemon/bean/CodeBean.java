/*
 * Carries only the checkCode string; with no setter, it is filled from outside.
 */
package com.eb.sixdemon.bean;

/**
 * 验证码（getCode 的 data）
 */
public class CodeBean {

    private String checkCode;

    public String getCheckCode() {
        return checkCode;
    }
}
