/*
 * Wraps one private SharedPreferences file chosen by name; each getInstance call builds a new
 * wrapper.
 */
package com.pelmevo.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevo.gamesdk.GameSdkCore;

/**
 * SharedPreferences file by name, opened on the SDK's current activity.
 */
public class SpUtils {

    private final SharedPreferences sp;

    private SpUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SpUtils getInstance(String spName) {
        // The activity must already be set in GameSdkCore; otherwise calling getSharedPreferences
        // on it throws.
        return new SpUtils(GameSdkCore.getInstance().getActivity().getSharedPreferences(spName, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but getString sees the value at once.
        sp.edit().putString(key, value).apply();
    }
}
