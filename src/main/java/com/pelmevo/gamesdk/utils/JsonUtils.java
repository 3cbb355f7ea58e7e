package com.pelmevo.gamesdk.utils;

import com.google.gson.Gson;

/**
 * Shared Gson.
 */
public class JsonUtils {

    public static final Gson instance = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return instance.fromJson(json, classOfT);
    }

    /**
     * Whether an optional library is on the class path.
     */
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
