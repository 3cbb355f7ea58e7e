/*
 * A TextView that starts out showing the SDK version as v followed by GameSdkCore.VERSION, at
 * 14dp.
 */
package com.pelmevo.gamesdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;

public class VersionTextView extends TextView {

    public VersionTextView(Context context) {
        this(context, null);
    }

    public VersionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VersionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(String.format("v%s", GameSdkCore.VERSION));
        // Both calls come after super, so they override any text or size given in XML.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }
}
