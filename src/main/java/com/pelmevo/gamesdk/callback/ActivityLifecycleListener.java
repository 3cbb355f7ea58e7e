/*
 * Receiver for an activity's lifecycle events, each passed the activity. It also receives activity
 * results and permission results with the same parameters as the Activity callbacks of the same
 * names.
 */
package com.pelmevo.gamesdk.callback;

import android.app.Activity;
import android.content.Intent;

public interface ActivityLifecycleListener {
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onRestart(Activity activity);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
