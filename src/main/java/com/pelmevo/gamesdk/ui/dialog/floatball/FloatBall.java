package com.pelmevo.gamesdk.ui.dialog.floatball;

import android.app.Activity;
import android.view.View;

import com.melmetor.elvatix.views.FloatManager;
import com.pelmevo.gamesdk.GameSdkCore;

/**
 * The SDK's float ball, drawn by the framework's FloatManager in the activity's window. One
 * instance per process until release().
 */
public class FloatBall {

    private static FloatBall instance;

    private final Activity activity;

    private FloatBall(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity is used only when no instance exists.
     */
    public static FloatBall getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatBall(activity);
        }
        return instance;
    }

    /**
     * Binds the ball to the logged-in user: a click opens the user centre.
     */
    public void setUserMessageShowBall() {
        FloatManager.getInstance(activity).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSdkCore.getInstance().openUserCenter(activity);
            }
        });
    }

    /**
     * Shows the ball after a login; every user type gets the same ball.
     */
    public void showFloatBall(int userType) {
        show();
    }

    public void show() {
        FloatManager.getInstance(activity).showFloatView();
    }

    public void hide() {
        FloatManager.getInstance(activity).hideFloatView();
    }

    /**
     * Removes the ball's view; the next getInstance builds a new ball.
     */
    public void release() {
        FloatManager.getInstance(activity).dismissView();
        instance = null;
    }
}
