/*
 * Keeps a single floating button window over the host activity. The constructor builds the layout
 * parameters, then creates a FloatView that shares the same WindowManager, parameter object and
 * PreferenceManager, so later drags in the view move the window this class added. showFloatView
 * adds the view on its first call and only makes it visible afterwards, hideFloatView hides it,
 * and dismissView removes it and clears the shared instance so the next getInstance builds a new
 * manager.
 */
package com.melmetor.elvatix.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melmetor.elvatix.utils.PreferenceManager;

public class FloatManager {

    private Activity mContext;

    private PreferenceManager mPreferenceManager;

    private WindowManager windowManager;

    private FloatView floatView;

    private WindowManager.LayoutParams windowManagerParams;

    private WindowManager.LayoutParams secondWindowManagerParams;


    static FloatManager instance;

    /**
     * True once addView has run, until dismissView; showFloatView uses it to choose between
     * addView and setVisibility.
     */
    private boolean isAttachWindow;

    /**
     * Set by showFloatView and gates hideFloatView; hiding leaves it true.
     */
    private boolean isShowing;

    private FloatManager(Activity context) {
        super();
        this.mContext = context;
        this.mPreferenceManager = new PreferenceManager(mContext);
        windowManagerParams = new WindowManager.LayoutParams();
        secondWindowManagerParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Runs before initView, so the parameter object handed to FloatView already holds the
        // start position.
        initManagerParams();
        initView();

    }

    /**
     * The activity is used only when no instance exists. Later calls return the same manager
     * whatever activity is passed, until dismissView clears the instance.
     */
    public static FloatManager getInstance(Activity context) {
        if (instance == null) {
            instance = new FloatManager(context);
        }
        return instance;
    }

    private void initView() {
        floatView = new FloatView(mContext);
        floatView.setWindowManagerParams(windowManager, windowManagerParams, mPreferenceManager);
    }

    private void initManagerParams() {
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowManagerParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明

        // 设置Window flag
        windowManagerParams.flags = windowManagerParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;

        int mHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        int mWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        int screenX = 0;

        // Start x is the longer screen side in landscape and the shorter in portrait, e.g. a
        // 1080x2340 display gives 2340 or 1080. If the saved side is left, or the orientation is
        // neither, x becomes 0. With LEFT|TOP gravity, x and y count from the top-left corner.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenX = Math.max(mHeight, mWidth);
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenX = Math.min(mHeight, mWidth);
        }

        screenX = mPreferenceManager.isDisplayRight() ? screenX : 0;
        windowManagerParams.x = screenX;
        windowManagerParams.y = (int) mPreferenceManager.getFloatY();
        // The chosen x is written back so the stored position matches the window.
        mPreferenceManager.setFloatX(screenX);

        // 设置悬浮窗口长宽数据
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        secondWindowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        secondWindowManagerParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明

        // 设置Window flag
        secondWindowManagerParams.flags = windowManagerParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        secondWindowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 设置悬浮窗口长宽数据
        secondWindowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        secondWindowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

    }

    public void dismissView() {
        // Only a view that was added is removed. When both fields are set, the instance is
        // cleared; windowManager is nulled either way, so this object must not be shown again and
        // a new one has to come from getInstance.
        if (windowManager != null && floatView != null) {
            if (isAttachWindow) {
                windowManager.removeViewImmediate(floatView);
            }
            floatView = null;
            isShowing = false;
            isAttachWindow = false;
            instance = null;
        }
        windowManager = null;

    }

    public void hideFloatView() {
        // Does nothing before the first show.
        if (isShowing) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // Needs a live view: after dismissView, floatView is null.
        floatView.setClickListener(clickListener);
    }

    public void showFloatView() {
        if (!isAttachWindow) {
            windowManager.addView(floatView, windowManagerParams);
            isAttachWindow = true;
        } else {
            floatView.setVisibility(View.VISIBLE);
        }
        isShowing = true;
    }

}
