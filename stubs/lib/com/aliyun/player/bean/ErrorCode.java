// Stand-in for the Aliyun player in this project: the error kinds this stand-in reports.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_NO_SOURCE(-1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
