package com.pelmevo.gamesdk.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelmevo.gamesdk.GameSdkCore;

/**
 * Short toasts on the SDK's activity. Safe from any thread: the toast is posted to the main thread.
 */
public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameSdkCore.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }
}
