package com.melmetor.elvatix.interfaces;

import android.content.Intent;

/**
 * Receives the game activity's lifecycle calls from JJYXSDK. Every method is empty, so a plugin
 * overrides only what it needs.
 */
public class ActivityCallbackAdapter {

    public void onStart() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
