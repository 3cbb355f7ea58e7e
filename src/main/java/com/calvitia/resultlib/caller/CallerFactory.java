/*
 * Picks an ICaller for the given object: an Activity is wrapped in ActivityCaller, a support
 * Fragment in FragmentCaller, and anything else, null included, throws RuntimeException.
 */
package com.calvitia.resultlib.caller;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class CallerFactory {
    public static ICaller getCaller(Object o) {
        if (o instanceof Activity) {
            return new ActivityCaller((Activity) o);
        }
        if (o instanceof Fragment) {
            return new FragmentCaller((Fragment) o);
        }
        throw new RuntimeException("Object must between Activity and Fragment!");
    }
}
