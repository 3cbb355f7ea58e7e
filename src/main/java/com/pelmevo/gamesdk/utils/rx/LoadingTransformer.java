/*
 * Wraps an Observable so that it subscribes on io, delivers on the main thread and shows a loading
 * indicator while it runs. bindLoading and forView each supply a show and a hide Runnable to
 * apply(), which runs show from doOnSubscribe and hide from doFinally. onMain runs a Runnable at
 * once on the main thread and posts it there from any other thread.
 */
package com.pelmevo.gamesdk.utils.rx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelmevo.gamesdk.mvp.view.BaseView;
import com.pelmevo.gamesdk.ui.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the request on the io scheduler, delivers on the main thread, and shows a loading state
 * from subscribe until the stream terminates or is disposed. Show and hide run on the main thread.
 */
public class LoadingTransformer<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Loading is a LoadingDialog with msg on the activity.
     */
    public ObservableTransformer<T, T> bindLoading(final Activity activity, final String msg) {
        // The one-slot array lets the show Runnable store the dialog where the hide Runnable can
        // read it. It is shared by every stream this transformer is applied to, so with
        // overlapping streams it holds only the latest dialog.
        final LoadingDialog[] dialog = new LoadingDialog[1];
        return apply(new Runnable() {
            @Override
            public void run() {
                dialog[0] = new LoadingDialog(activity);
                dialog[0].setMessage(msg);
                dialog[0].show();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The slot is null when hide runs before any show, and isShowing skips a dialog
                // that is already dismissed.
                if (dialog[0] != null && dialog[0].isShowing()) {
                    dialog[0].dismiss();
                }
            }
        });
    }

    /**
     * Loading is the view's onShowLoading/onHideLoading.
     */
    public ObservableTransformer<T, T> forView(final BaseView view) {
        return apply(new Runnable() {
            @Override
            public void run() {
                view.onShowLoading();
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.onHideLoading();
            }
        });
    }

    private ObservableTransformer<T, T> apply(final Runnable show, final Runnable hide) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // doOnSubscribe is placed after subscribeOn, so it runs on the thread that
                // subscribes and not on io; onMain then decides whether show must be posted.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable d) {
                                onMain(show);
                            }
                        })
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                // doFinally fires once, after onError or onComplete reach the
                                // observer, or on dispose, so every way the stream ends hides the
                                // indicator.
                                onMain(hide);
                            }
                        });
            }
        };
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            // The main Handler runs posted Runnables in the order they were posted.
            MAIN.post(r);
        }
    }
}
