package com.pelmevo.gamesdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Resend cooldown of the get-code buttons. The listener is always called on the main thread:
 * disableGetCode when a countdown starts, onTick once per interval with the time left, and
 * enableGetCode when it runs out.
 */
public class CountDownTimer {

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void disableGetCode();

        void enableGetCode();
    }

    private final long millisInFuture;
    private final long interval;
    private final CountDownListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopAt;

    /**
     * True while no countdown runs.
     */
    public boolean finished = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                finished = true;
                listener.enableGetCode();
                return;
            }
            listener.onTick(left);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountDownTimer(long millisInFuture, long interval, CountDownListener listener) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.listener = listener;
    }

    /**
     * Starts the full countdown, restarting one that runs.
     */
    public void start() {
        countDown(millisInFuture);
    }

    /**
     * Continues a countdown started at startMillis (System.currentTimeMillis() of the last send)
     * with the part still left; when none is left, nothing happens.
     */
    public void resume(long startMillis) {
        long left = startMillis + millisInFuture - System.currentTimeMillis();
        if (left > 0) {
            countDown(Math.min(left, millisInFuture));
        }
    }

    /**
     * Stops ticking; the listener hears nothing more.
     */
    public void cancel() {
        handler.removeCallbacks(tick);
        finished = true;
    }

    private void countDown(final long millis) {
        Runnable begin = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(tick);
                finished = false;
                stopAt = SystemClock.elapsedRealtime() + millis;
                listener.disableGetCode();
                tick.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            begin.run();
        } else {
            handler.post(begin);
        }
    }
}
