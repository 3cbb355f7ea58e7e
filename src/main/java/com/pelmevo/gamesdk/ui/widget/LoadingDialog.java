/*
 * Builds a progress dialog entirely in code: a vertical, centred layout with a spinner above a
 * message line. The message stays empty until setMessage fills it.
 */
package com.pelmevo.gamesdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Spinner with an optional message, built in code so it needs no layout.
 */
public class LoadingDialog extends Dialog {

    private TextView messageText;

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        messageText = new TextView(context);
        layout.addView(messageText);
        setContentView(layout);
    }

    public void setMessage(String msg) {
        messageText.setText(msg);
    }
}
