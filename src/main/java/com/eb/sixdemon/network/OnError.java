package com.eb.sixdemon.network;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for subscribe. accept forwards to OnErrorHelper.accept, so implementations
 * receive an ErrorInfo instead of a raw Throwable.
 */
public interface OnError extends Consumer<Throwable> {
    @Override
    default void accept(Throwable throwable) throws Exception {
        OnErrorHelper.accept(this, throwable);
    }

    void onError(ErrorInfo error) throws Exception;
}
