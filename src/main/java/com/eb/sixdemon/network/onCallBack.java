/*
 * Typed callback: onSuccess receives the result and onFail receives the error as text.
 */
package com.eb.sixdemon.network;

public interface onCallBack<T> {
    void onSuccess(T t);
    void onFail(String errorInfo);
}
