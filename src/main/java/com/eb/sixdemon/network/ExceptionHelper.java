/*
 * Turns a request failure into text for the user, testing exception types top down so the first
 * matching branch wins and reordering changes results.
 */
package com.eb.sixdemon.network;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

/**
 * 请求失败的提示文字：网络故障给固定文字，其余给异常自己的信息
 */
public class ExceptionHelper {

    public static String handleNetworkException(Throwable throwable) {
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return "网络不给力，请检查网络设置";
        } else if (throwable instanceof SocketTimeoutException) {
            return "连接超时，请稍后再试";
        } else if (throwable instanceof HttpStatusCodeException) {
            return "服务器异常，请稍后再试";
        } else if (throwable instanceof ParseException || !(throwable instanceof IOException)) {
            return throwable.getMessage(); // 服务器或程序给出的原因
        }
        return "网络异常，请稍后再试";
    }
}
