/*
 * An ImageView that picks its logo on construction from a drawable named by the SDK's template
 * type, and hides itself if that fails.
 */
package com.pelmevo.gamesdk.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.InitBean;
import com.pelmevo.gamesdk.utils.ResUtils;

@SuppressLint("AppCompatCustomView")
public class LogoView extends ImageView {


    public LogoView(Context context) {
        super(context);
        loadLogo();
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLogo();
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadLogo();
    }

    private void loadLogo() {
        try {
            // Any exception here, for example from a null init bean, lands in the catch, which
            // makes the view invisible while keeping its space.
            InitBean initBean = GameSdkCore.getInstance().getInitBean();
            // The name is a fixed prefix plus tplType, so each template type needs its own
            // drawable.
            int logoId = ResUtils.getDrawableId(getContext(), "ic_float_no_transparent_trl_" + initBean.getTplType());
            setImageResource(logoId);
            setVisibility(VISIBLE);
            // Resets the drawable to fully opaque.
            getDrawable().setAlpha(255);
        } catch (Exception e) {
            e.printStackTrace();
            setVisibility(INVISIBLE);
        }

    }
}
