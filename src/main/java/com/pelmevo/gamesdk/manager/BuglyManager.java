package com.pelmevo.gamesdk.manager;

import android.app.Activity;

import com.pelmevo.gamesdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Crash-report context. No crash service exists here, so the user data is kept in a map and
 * logged.
 */
public class BuglyManager {
    private static final Map<String, String> userData = new HashMap<>();

    public static void initCrashReport(Activity activity) {
        LogUtils.debug("initCrashReport", activity.getPackageName());
    }

    public static synchronized void putUserData(String key, String value) {
        userData.put(key, value);
        LogUtils.debug("crash user data", key, value);
    }
}
