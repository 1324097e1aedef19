/*
 * Holds a bare integer code and a message, with no data payload.
 */
package com.eb.sixdemon.bean;

public class WithDrawBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
