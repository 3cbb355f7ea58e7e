/*
 * Maps resource names to ids through Resources.getIdentifier. Every public method is a one-line
 * wrapper that fixes the resource type, and pairs such as getLayoutId and getLayout, or getId,
 * getViewId and getResId, return the same value for the same name.
 */
package com.pelmevo.gamesdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so the SDK needs no compiled R class.
 * An unknown name gives 0.
 */
public final class ResUtils {

    private ResUtils() {
    }

    private static int get(Context context, String name, String type) {
        // Looks only in the package of the given context, so the name must exist in that app's
        // resources. A missing name or a wrong type gives 0, not an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getViewId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getResId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getStyle(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }
}
