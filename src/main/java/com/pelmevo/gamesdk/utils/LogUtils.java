package com.pelmevo.gamesdk.utils;

import android.util.Log;

/**
 * android.util.Log under one tag; the arguments are joined with spaces, null printed as "null".
 */
public class LogUtils {

    private static final String TAG = "PelmevoSdk";

    public static void debug(Object... args) {
        Log.d(TAG, join(args));
    }

    public static void info(Object... args) {
        Log.i(TAG, join(args));
    }

    public static void warn(Object... args) {
        Log.w(TAG, join(args));
    }

    public static void error(Object... args) {
        Log.e(TAG, join(args));
    }

    /**
     * Same level as info; callers pass a label first, e.g. log("PayMethod", name).
     */
    public static void log(Object... args) {
        Log.i(TAG, join(args));
    }

    private static String join(Object... args) {
        if (args == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        return sb.toString();
    }
}
