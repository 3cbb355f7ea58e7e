package com.melmetor.elvatix.utils;

import android.util.Log;

/**
 * Info logging that accepts null parts; the parts are joined with spaces.
 */
public class Logs {

    public static void i(String tag, String... msgs) {
        StringBuilder sb = new StringBuilder();
        for (String msg : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(msg);
        }
        Log.i(tag, sb.toString());
    }
}
