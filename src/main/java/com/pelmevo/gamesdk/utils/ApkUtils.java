package com.pelmevo.gamesdk.utils;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

/**
 * Checks that the installed APK file of the app can be found.
 */
public class ApkUtils {

    /**
     * Throws IOException when the APK path is unknown or the file does not exist; logs its size
     * otherwise.
     */
    public static void check(Activity activity) throws IOException {
        String path = activity.getApplicationInfo().sourceDir;
        if (path == null || !new File(path).isFile()) {
            throw new IOException("apk not found: " + path);
        }
        LogUtils.debug("apk", path, new File(path).length());
    }
}
