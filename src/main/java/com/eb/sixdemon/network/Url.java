/*
 * Holds the server addresses; baseUrl, which is baseIp plus port 9103, is RxHttp's default domain
 * for relative paths.
 */
package com.eb.sixdemon.network;

import rxhttp.wrapper.annotation.DefaultDomain;

/**
 * Describe: 公用url类
 */
public class Url {
    public static String baseIp = "https://app.sixdemon.example";//正式
    public static String baseIpNetty = "203.0.113.36";
    /**
     * 默认Domain
     */
    @DefaultDomain()
    public static String baseUrl = baseIp + ":9103";
}
