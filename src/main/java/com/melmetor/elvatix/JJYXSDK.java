package com.melmetor.elvatix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elvaTix.plugins.JJYOUSDK;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.LogoutResult;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.interfaces.ActivityCallbackAdapter;
import com.melmetor.elvatix.interfaces.DefaultJJYSDKListener;
import com.pelmevo.gamesdk.GameSdkCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The hub between the game and the channel plugin. The game forwards its activity lifecycle here
 * and receives the plugin's results through its listener, on the UI thread.
 */
public class JJYXSDK {

    private static JJYXSDK instance;

    private Context context;
    private Activity activity;
    private DefaultJJYSDKListener listener;
    private ActivityCallbackAdapter activityCallback;
    private String channelId;
    private UToken uToken;
    private String payOrderID;
    /** Set by JJYXUser.logout, so the plugin's next logout report is the game's own. */
    private boolean cpLogout;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private JJYXSDK() {
    }

    public static JJYXSDK getInstance() {
        if (instance == null) {
            instance = new JJYXSDK();
        }
        return instance;
    }

    public void attachBaseContext(Context context) {
        this.context = context;
    }

    /**
     * The activity once init has run, before that the context from attachBaseContext.
     */
    public Context getContext() {
        return activity != null ? activity : context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setSDKListener(DefaultJJYSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /**
     * Reads the plugin parameters from the assets properties file and starts the plugin. A
     * missing file gives empty parameters.
     */
    public void init(Activity activity) {
        this.activity = activity;
        Properties properties = new Properties();
        try (InputStream in = activity.getAssets().open(GameSdkCore.CONFIG_FILE)) {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        SDKParams params = new SDKParams(properties);
        channelId = params.getString("JJYX_PLUGIN_ChannelID");
        JJYOUSDK.getInstance().Init(activity, params);
    }

    //=============== Activity lifecycle ===============

    /** The activity callback has no hook for the saved state. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** The activity callback has no hook for new intents. */
    public void onNewIntent(Intent intent) {
    }

    /** The activity callback has no hook for configuration changes. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onBackPressed() {
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //=============== State used by the plugin facades ===============

    /**
     * The current login, or null when nobody is logged in. The live object is returned.
     */
    public UToken getUToken() {
        return uToken;
    }

    public String getSDKUserID() {
        return uToken == null ? null : uToken.getUserID();
    }

    public void setCpLogout(boolean cpLogout) {
        this.cpLogout = cpLogout;
    }

    /**
     * The order id of the last pay, given back in its PayResult.
     */
    public void setPayOrderID(String orderID) {
        this.payOrderID = orderID;
    }

    //=============== Reports from the plugin ===============

    public void onInitResult(final InitResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onInitResult(result);
            }
        });
    }

    /**
     * json is {"uid":…, "token":…[, "extra":…]}; it becomes the current login.
     */
    public void onLoginResult(String json) {
        final UToken token = parseToken(json);
        if (token == null) {
            return;
        }
        uToken = token;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoginResult(token);
            }
        });
    }

    public void onLoginFailResult(final UToken token) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoginResult(token);
            }
        });
    }

    /**
     * Same JSON as onLoginResult; the new account replaces the current login.
     */
    public void onSwitchAccount(String json) {
        final UToken token = parseToken(json);
        if (token == null) {
            return;
        }
        uToken = token;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSdkSwitchAccount(token);
            }
        });
    }

    /**
     * The plugin reports every logout here. One the game asked for is reported as cpLogout, any
     * other as sdkLogout. Both end the current login.
     */
    public void sdkLogout() {
        uToken = null;
        final boolean byGame = cpLogout;
        cpLogout = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (byGame) {
                    listener.cpLogout(new LogoutResult(0, "退出成功"));
                } else {
                    listener.sdkLogout();
                }
            }
        });
    }

    public void onPayResult(final PayResult result) {
        result.setOrderID(payOrderID);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(result);
            }
        });
    }

    public void onNewMessageReminder(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onNewMessageReminder(count);
            }
        });
    }

    public void debugMethod(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.debugMethod(msg);
            }
        });
    }

    private UToken parseToken(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new UToken(object.getString("uid"), object.getString("token"),
                    object.optString("extra", null), channelId);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    private void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
