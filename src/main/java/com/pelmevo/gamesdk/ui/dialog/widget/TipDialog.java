package com.pelmevo.gamesdk.ui.dialog.widget;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with an OK button, e.g. the result of a payment.
 */
public class TipDialog {

    private final Activity activity;

    public TipDialog(Activity activity) {
        this.activity = activity;
    }

    public void showMessage(String msg) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
