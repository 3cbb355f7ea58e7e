package com.pelmevo.gamesdk.manager;

import android.app.Activity;

import com.pelmevo.gamesdk.utils.LogUtils;

/**
 * Ad-attribution events. No attribution service exists here, so the calls are only logged.
 */
public class TurboAgentManager {

    public static void init(Activity activity, String appid, String name) {
        LogUtils.debug("TurboAgent init", appid, name);
    }

    public static void onAppActive() {
        LogUtils.debug("TurboAgent onAppActive");
    }

    public static void onPay(double amount) {
        LogUtils.debug("TurboAgent onPay", amount);
    }
}
