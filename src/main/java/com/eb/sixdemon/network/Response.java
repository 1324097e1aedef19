/*
 * Generic envelope for a server reply: an integer code, a message and a payload of type T, each
 * with a getter and setter.
 */
package com.eb.sixdemon.network;

/**
 * 服务端返回的统一结构 {"code":0,"msg":"","data":T}
 */
public class Response<T> {

    private int code;
    private String msg;
    /**
     * T is chosen per call, so one class serves every reply shape.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
