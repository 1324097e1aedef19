/*
 * Receives NetWorkModel outcomes: the raw response text on success and the Throwable on failure.
 */
package com.eb.sixdemon.network;

public interface onNetWorkListener {
    void onSuccess(String s);

    void onFail(Throwable throwable);
}
