/*
 * Plugs into retryWhen: each error from the stream goes through a ConnectRetryMapper that shares
 * this object's attempts count, which starts at zero for every instance.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class RetryCounter implements Function<Observable<Throwable>, ObservableSource<?>> {

    final PayPresenter presenter;

    int attempts;

    RetryCounter(PayPresenter presenter) {
        this.presenter = presenter;
        this.attempts = 0;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> source) {
        return source.flatMap(new ConnectRetryMapper(RetryCounter.this));
    }
}
