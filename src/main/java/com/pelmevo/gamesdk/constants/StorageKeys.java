/*
 * Holds string key names such as user_uid, token and orderid, plus an enabled flag, all as mutable
 * public statics shared across the process.
 */
package com.pelmevo.gamesdk.constants;

public class StorageKeys {
    public static boolean enabled = true;
    public static String userUidKey = "user_uid";
    public static String tokenKey = "token";
    public static String orderidKey = "orderid";
    public static String codeKey = "code";
    public static String fcmKey = "fcm";
    public static String jjyxUserKey = "jjyx_user";
}
