/*
 * Gives RxJava a scheduler that runs each task on the Android main thread by posting it to one
 * Handler bound to the main looper.
 */
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * The project's own main-thread scheduler: work is posted to the main looper's Handler.
 */
public final class AndroidSchedulers {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            // Always posts, even from the main thread, so the task runs on a later turn of the
            // loop.
            MAIN.post(command);
        }
    });

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
