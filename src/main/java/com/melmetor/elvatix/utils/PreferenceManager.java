/*
 * Persists the float ball's placement in one private preferences file, each setter writing its
 * single key with apply.
 */
package com.melmetor.elvatix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves where the float ball was left: its position and the screen edge it snapped to.
 */
public class PreferenceManager {

    private static final String NAME = "jjyx_float_ball";
    private static final String KEY_X = "float_x";
    private static final String KEY_Y = "float_y";
    private static final String KEY_RIGHT = "display_right";

    private SharedPreferences preferences;

    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean isDisplayRight() {
        // False until setDisplayRight has first been saved.
        return preferences.getBoolean(KEY_RIGHT, false);
    }

    public void setDisplayRight(boolean right) {
        // apply writes to disk in the background but updates the in-memory values at once, so an
        // immediate read sees the new edge.
        preferences.edit().putBoolean(KEY_RIGHT, right).apply();
    }

    public void setFloatX(float x) {
        preferences.edit().putFloat(KEY_X, x).apply();
    }

    public float getFloatY() {
        // Returns 0 before setFloatY has run.
        return preferences.getFloat(KEY_Y, 0);
    }

    public void setFloatY(float y) {
        preferences.edit().putFloat(KEY_Y, y).apply();
    }
}
