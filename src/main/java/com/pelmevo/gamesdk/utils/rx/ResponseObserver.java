package com.pelmevo.gamesdk.utils.rx;

import com.pelmevo.gamesdk.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that needs only onNext; errors are logged, and callers that show them override
 * onError.
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.error("请求失败", e);
    }

    @Override
    public void onComplete() {
    }
}
