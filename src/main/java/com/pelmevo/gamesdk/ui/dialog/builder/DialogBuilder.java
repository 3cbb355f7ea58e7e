package com.pelmevo.gamesdk.ui.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Builds a simple dialog from a layout and wires click listeners to its views by id.
 */
public class DialogBuilder {

    private final Dialog dialog;

    public DialogBuilder(Context context, int themeResId) {
        dialog = new Dialog(context, themeResId);
    }

    public void setContentView(int layoutResId) {
        dialog.setContentView(layoutResId);
    }

    public void setOnClickListener(int viewId, final DialogClickListener listener) {
        dialog.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, v);
            }
        });
    }

    /**
     * A listener that only dismisses the dialog.
     */
    public DialogClickListener getDismissListener() {
        return new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        };
    }

    public void show() {
        dialog.show();
    }
}
