package com.calvitia.resultlib;

import android.content.Intent;

import com.calvitia.resultlib.caller.CallerFactory;
import com.calvitia.resultlib.caller.ICaller;
import com.calvitia.resultlib.entity.Result;
import com.calvitia.resultlib.manager.CallbackManager;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

/**
 * startActivityForResult as an Observable. start(target) registers the Activity or Fragment,
 * call(intent) launches and returns the matching result, and the target's onActivityResult must
 * hand every result to post(target, …).
 */
public class OnResultBus {

    private final ICaller caller;
    private final CallbackManager manager;

    private OnResultBus(Object target) {
        caller = CallerFactory.getCaller(target);
        manager = CallbackManager.register(target);
    }

    /**
     * target must be an Activity or a support Fragment.
     */
    public static OnResultBus start(Object target) {
        return new OnResultBus(target);
    }

    /**
     * Launches intent now; the Observable emits the one result posted for it, then completes.
     */
    public Observable<Result> call(Intent intent) {
        final int requestCode = CallbackManager.getCallbackCode();
        Observable<Result> result = manager.getObservable().filter(new Predicate<Result>() {
            @Override
            public boolean test(Result r) {
                return r.requestCode == requestCode;
            }
        }).take(1);
        caller.startForResult(intent, requestCode);
        return result;
    }

    /**
     * Does nothing when target was never started.
     */
    public static void post(Object target, int requestCode, int resultCode, Intent data) {
        CallbackManager manager = CallbackManager.getManager(target);
        if (manager != null) {
            manager.post(requestCode, resultCode, data);
        }
    }
}
