package com.eb.sixdemon.bean;

/**
 * 设置密码的返回（setPassword 的 data），不读取内容
 */
public class UserBean {
}
