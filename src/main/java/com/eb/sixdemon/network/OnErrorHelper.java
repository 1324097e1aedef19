/*
 * Wraps the Throwable in an ErrorInfo and passes it to the OnError callback.
 */
package com.eb.sixdemon.network;

public abstract class OnErrorHelper {

    public static void accept(OnError e, Throwable throwable) throws Exception {
        e.onError(new ErrorInfo(throwable));
    }
}
