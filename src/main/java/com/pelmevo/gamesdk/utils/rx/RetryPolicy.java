package com.pelmevo.gamesdk.utils.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: resubscribes after any error, at most maxRetries times per subscription, each
 * after delayMillis; the next error is passed on. maxRetries 0 never retries.
 */
public class RetryPolicy implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final long maxRetries;
    private final long delayMillis;

    public RetryPolicy(long maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            private long retries;

            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (retries++ < maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
