/*
 * Decides, for each error, whether the retry stream resubscribes: a ConnectException waits 500 ms
 * while the shared counter allows it, and any other error fails through unchanged.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

class ConnectRetryMapper implements Function<Throwable, ObservableSource<?>> {
    final RetryCounter counter;

    ConnectRetryMapper(RetryCounter counter) {
        this.counter = counter;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        // 特定异常，且重试次数小于 CONNECT_MAX_RETRIES，则进行重试
        if (throwable instanceof ConnectException) {
            // The post-increment compares the old count, so a fresh counter lets attempts 0, 1 and
            // 2 retry and the fourth connect error fails.
            if (counter.attempts++ < CONNECT_MAX_RETRIES) {
                return Observable.timer(CONNECT_RETRY_DELAY, TimeUnit.MILLISECONDS);
            }
        }

        return Observable.error(throwable);
    }

    private static final long CONNECT_RETRY_DELAY = 500L;
    private static final int CONNECT_MAX_RETRIES = 3;
}
