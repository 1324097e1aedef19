package com.eb.sixdemon.bean;

/**
 * 只读 code 和 message 的返回，控制器先用它判断成功与否
 */
public class BaseBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
