/*
 * Turns analytics events into debug log lines: each static method passes a fixed event tag and its
 * arguments to LogUtils.debug and keeps no state, so calls need no particular order.
 */
package com.pelmevo.gamesdk.manager;

import android.app.Activity;

import com.pelmevo.gamesdk.utils.LogUtils;

/**
 * Analytics events. The analytics library here has no event or lifecycle calls, so the events
 * are only logged.
 */
public class AppLogReporter {

    /**
     * activity must not be null, since its class name is read for the log line.
     */
    public static void onPause(Activity activity) {
        LogUtils.debug("AppLog onPause", activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        LogUtils.debug("AppLog onResume", activity.getClass().getSimpleName());
    }

    public static void reportLogin(String method, boolean success) {
        LogUtils.debug("AppLog login", method, success);
    }

    public static void reportRegister(String method, boolean success) {
        LogUtils.debug("AppLog register", method, success);
    }

    /**
     * Logs all eight arguments in parameter order with no checks, so a failed purchase is logged
     * the same way, with success false.
     */
    public static void reportPurchase(String type, String name, String id, int num, String channel,
                                      String currency, boolean success, int amount) {
        LogUtils.debug("AppLog purchase", type, name, id, num, channel, currency, success, amount);
    }
}
