package com.pelmevo.gamesdk.ui.dialog.builder;

import android.app.Dialog;
import android.view.View;

/**
 * Click on a view of a DialogBuilder dialog; receives the dialog so it can dismiss it.
 */
public interface DialogClickListener {

    void onClick(Dialog dialog, View view);
}
