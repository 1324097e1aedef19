package com.eb.sixdemon.network;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for subscribe. Implementations can forward accept to OnErrorHelper.accept to
 * receive an ErrorInfo instead of a raw Throwable.
 */
public interface OnError extends Consumer<Throwable> {
    @Override
    void accept(Throwable throwable) throws Exception;

    void onError(ErrorInfo error) throws Exception;
}
