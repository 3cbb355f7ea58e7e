package com.pelmevo.gamesdk.utils;

/**
 * Display helpers for mobile numbers.
 */
public class MobileUtils {

    /**
     * Keeps the first 3 and last 4 digits, e.g. "13812345678" gives "138****5678". Shorter text
     * (or null) is returned as is.
     */
    public static String format(String mobile) {
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        StringBuilder sb = new StringBuilder(mobile.substring(0, 3));
        for (int i = 3; i < mobile.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(mobile.substring(mobile.length() - 4)).toString();
    }
}
