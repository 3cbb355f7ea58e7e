/*
 * An EditText that applies the same look from every constructor: black text, a light grey hint
 * and, where the platform supports it, no autofill.
 */
package com.pelmevo.gamesdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

public class JJEditText extends EditText {

    public JJEditText(Context context) {
        super(context);
        applyDefaultStyle();
    }

    public JJEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle();
    }

    public JJEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultStyle();
    }

    private void applyDefaultStyle() {
        setTextColor(Color.BLACK);
        setHintTextColor(Color.parseColor("#CCCCCC"));
        // The autofill opt-out exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        }
    }
}
