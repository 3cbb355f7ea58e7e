package com.pelmevo.gamesdk.core;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelmevo.gamesdk.constants.ApiUrls;

/**
 * First step of initSdk: sets the device id that every request sends as "devid".
 */
public class CoreInitializer {
    private static CoreInitializer instance;

    public static synchronized CoreInitializer getInstance() {
        if (instance == null) {
            instance = new CoreInitializer();
        }
        return instance;
    }

    /**
     * Uses the Android ID as device id; ApiUrls.deviceId stays as it is when there is none.
     */
    public void init(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            ApiUrls.deviceId = androidId;
        }
    }
}
