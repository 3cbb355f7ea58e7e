/*
 * Keeps one CallbackManager per registered object, keyed by its hashCode in a lazily created
 * static SparseArray, and relays results through that manager's PublishSubject, so post reaches
 * only observers already subscribed via getObservable.
 */
package com.calvitia.resultlib.manager;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.calvitia.resultlib.entity.Result;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class CallbackManager {
    private volatile static SparseArray<CallbackManager> CALLBACK_ARRAY;

    private PublishSubject<Result> RESULT_HANDLE = PublishSubject.create();

    private static CallbackManager createInstance() {
        return new CallbackManager();
    }

    public static int getCallbackCode() {
        // The low byte of the current milliseconds, as a signed byte, is shifted left 16 then
        // right 8 (net times 256) and made positive: low byte 0xFB is -5, giving -1280, then 1280.
        return Math.abs(Long.valueOf(System.currentTimeMillis()).byteValue() << 16 >> 8);
    }

    @Nullable
    public static CallbackManager getManager(Object o) {
        return CALLBACK_ARRAY == null ? null : CALLBACK_ARRAY.get(o.hashCode());
    }

    public static CallbackManager register(Object o) {
        if (CALLBACK_ARRAY == null) {
            synchronized (CallbackManager.class) {
                if (CALLBACK_ARRAY == null) {
                    CALLBACK_ARRAY = new SparseArray<>();
                }
            }
        }
        // Objects with equal hashCodes map to one shared manager.
        CallbackManager manager = CALLBACK_ARRAY.get(o.hashCode());
        if (manager == null) {
            manager = createInstance();
            CALLBACK_ARRAY.put(o.hashCode(), manager);
        }
        return manager;
    }

    public static void unregister(Object o) {
        if (CALLBACK_ARRAY != null)
            CALLBACK_ARRAY.remove(o.hashCode());
    }

    public Observable<Result> getObservable() {
        return RESULT_HANDLE;
    }

    public void post(int callbackCode, int resultCode, Intent intent) {
        RESULT_HANDLE.onNext(new Result(callbackCode, resultCode, intent));
    }
}
