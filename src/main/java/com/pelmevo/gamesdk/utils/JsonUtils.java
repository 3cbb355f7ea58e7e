package com.pelmevo.gamesdk.utils;

import com.google.gson.Gson;

/**
 * Shared Gson; serializer is the same object under the name the logging code uses.
 */
public class JsonUtils {

    public static final Gson instance = new Gson();
    public static final Gson serializer = instance;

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
