package com.eb.sixdemon.network;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * 网络异常的提示文字
 */
public class ExceptionHelper {

    public static String handleNetworkException(Throwable throwable) {
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return "网络不给力，请检查网络设置";
        } else if (throwable instanceof SocketTimeoutException) {
            return "连接超时，请稍后再试";
        } else if (throwable instanceof HttpStatusCodeException) {
            return "服务器异常，请稍后再试";
        }
        return "网络异常，请稍后再试";
    }
}
