/*
 * An ImageView preset to a close icon looked up by name. It can be built from code or XML through
 * any of its three constructors.
 */
package com.pelmevo.gamesdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelmevo.gamesdk.utils.ResUtils;

public class CloseImageView extends ImageView {

    public CloseImageView(Context context) {
        this(context, null);
    }

    public CloseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(ResUtils.getDrawableId(context, "ic_guangbi_trl"));
        // Setting a listener makes the view clickable, so taps on it are consumed and do nothing
        // unless a caller sets its own listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击时不做任何操作
            }
        });
    }
}
