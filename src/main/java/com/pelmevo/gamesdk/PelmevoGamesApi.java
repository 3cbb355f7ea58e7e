/*
 * Exposes the game-facing calls through a single lazily created instance that logs each call's
 * name and hands the work to GameSdkCore. Lifecycle callbacks and listener setters pass straight
 * through on the caller's thread. User-facing actions such as init, login, pay, floating ball,
 * user center, data sync and exit are wrapped in a Runnable and run on an Activity's UI thread.
 * logout, openWelfareCentre and openService take that Activity from GameSdkCore.getActivity(), so
 * they need one already held there.
 */
package com.pelmevo.gamesdk;

import android.app.Activity;
import android.content.Intent;

import com.pelmevo.gamesdk.callback.ActivityLifecycleListener;
import com.pelmevo.gamesdk.callback.SdkFacade;
import com.pelmevo.gamesdk.open.bean.GameRoleData;
import com.pelmevo.gamesdk.open.bean.PayData;
import com.pelmevo.gamesdk.open.bean.SDKConfig;
import com.pelmevo.gamesdk.open.interfaces.OnAccountSwitchEventListener;
import com.pelmevo.gamesdk.open.interfaces.OnFcmListener;
import com.pelmevo.gamesdk.open.interfaces.OnGameExitListener;
import com.pelmevo.gamesdk.open.interfaces.OnInitListener;
import com.pelmevo.gamesdk.open.interfaces.OnLoginListener;
import com.pelmevo.gamesdk.open.interfaces.OnLogoutListener;
import com.pelmevo.gamesdk.open.interfaces.OnPayListener;
import com.pelmevo.gamesdk.open.interfaces.OnPublicListener;
import com.pelmevo.gamesdk.open.interfaces.OnSynchroniGameDataListener;
import com.pelmevo.gamesdk.utils.LogUtils;

/**
 * 无痕SDK功能类
 */
public class PelmevoGamesApi implements ActivityLifecycleListener, SdkFacade {

    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static PelmevoGamesApi mPelmevoGamesApi = null;

    /**
     * 构造方法(单例)
     */
    private PelmevoGamesApi() {
    }

    /**
     * 获取无痕SDK功能类
     * @return 无痕SDK功能类
     */
    public static synchronized PelmevoGamesApi getInstance() {
        // getInstance is synchronized, so two threads making the first call cannot create two
        // instances, though every later call also takes the lock.
        if (mPelmevoGamesApi == null) {
            mPelmevoGamesApi = new PelmevoGamesApi();
        }
        return mPelmevoGamesApi;
    }

    /**
     * 打印接口调用日志
     * @param logInfo  日志信息
     */
    private void printAPIInfo(String logInfo) {
        // Public methods log their own name here before delegating, leaving a trace of the order
        // of the game's calls.
        LogUtils.log(logInfo);
    }

    @Override
    public void onCreate(final Activity activity) {
        printAPIInfo("onCreate");
        // Lifecycle events are forwarded synchronously, so GameSdkCore sees them in the order the
        // host Activity delivers them.
        GameSdkCore.getInstance().onCreate(activity);
    }

    @Override
    public void onStart(final Activity activity) {
        printAPIInfo("onStart");
        GameSdkCore.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(final Activity activity) {
        printAPIInfo("onRestart");
        GameSdkCore.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(final Activity activity) {
        printAPIInfo("onResume");
        GameSdkCore.getInstance().onResume(activity);
    }

    @Override
    public void onPause(final Activity activity) {
        printAPIInfo("onPause");
        GameSdkCore.getInstance().onPause(activity);
    }

    @Override
    public void onStop(final Activity activity) {
        printAPIInfo("onStop");
        GameSdkCore.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(final Activity activity) {
        printAPIInfo("onDestroy");
        GameSdkCore.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        printAPIInfo("onActivityResult");
        // Codes and the result intent are passed unchanged to GameSdkCore on the calling thread.
        GameSdkCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        printAPIInfo("onRequestPermissionsResult");
        GameSdkCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initSdk(final Activity activity, final SDKConfig sdkConfig, final OnInitListener onInitListener) {
        printAPIInfo("initSdk");
        // runOnUiThread runs the Runnable at once on the UI thread and otherwise queues it, so
        // initSdk can return before initialization begins; the parameters are final so the
        // anonymous Runnable can capture them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().initSdk(activity, sdkConfig, onInitListener);
            }
        });
    }

    @Override
    public void login(final Activity activity, final OnLoginListener onLoginListener) {
        printAPIInfo("login");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().login(activity, onLoginListener);
            }
        });
    }

    /**
     * 注册账号切换的回调
     * @param onAccountSwitchEventListener 账号切换的监听
     */
    public void setAccountSwitchListener(OnAccountSwitchEventListener onAccountSwitchEventListener) {
        printAPIInfo("setAccountSwitchListener");
        // Listener registration is not posted to the UI thread but handed over at once on whatever
        // thread calls it.
        GameSdkCore.getInstance().setAccountSwitchListener(onAccountSwitchEventListener);
    }

    /**
     * 用户登出回调的监听
     * @param onLogoutListener 用户登出回调的监听
     */
    public void setLogoutListener(OnLogoutListener onLogoutListener) {
        printAPIInfo("setLogoutListener");
        GameSdkCore.getInstance().setLogoutListener(onLogoutListener);
    }

    @Override
    public void logout() {
        printAPIInfo("logout");
        // No Activity is passed in, so the UI thread comes from the one GameSdkCore returns; that
        // result is dereferenced right away on the caller's thread, so a null there throws
        // NullPointerException.
        GameSdkCore.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().logout();
            }
        });
    }

    @Override
    public void pay(final Activity activity, final PayData payData, final OnPayListener onPayListener) {
        printAPIInfo("pay");
        // Only the references to payData and onPayListener are captured, so changes made to those
        // objects before the Runnable runs are what GameSdkCore.pay sees.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().pay(activity, payData, onPayListener);
            }
        });
    }

    /**
     * 该回调用于检测在SDK的中是否有新的消息
     * @param onPublicListener 有新消息回调
     */
    public void setNewMessageReminderListener(OnPublicListener<Integer> onPublicListener) {
        printAPIInfo("setNewMessageReminderListener");
        GameSdkCore.getInstance().setPublicListener(onPublicListener);
    }

    /**
     * 显示浮球操作
     * @param activity Activity
     */
    @Override
    public void showFloatball(final Activity activity) {
        printAPIInfo("showFloatball");
        // Show and hide each post separately, so calls from one background thread reach
        // GameSdkCore in the order they were posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().showFloatball(activity);
            }
        });
    }

    /**
     * 隐藏浮球操作
     * @param activity Activity
     */
    @Override
    public void hideFloatball(final Activity activity) {
        printAPIInfo("hideFloatball");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().hideFloatball(activity);
            }
        });
    }

    /**
     * 开启用户中心
     * @param activity Activity
     */
    @Override
    public void openUserCenter(final Activity activity) {
        printAPIInfo("openUserCenter");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().openUserCenter(activity);
            }
        });
    }

    @Override
    public void synchroniGameData(final Activity activity, final GameRoleData gameRoleData, final OnSynchroniGameDataListener onSynchroniGameDataListener) {
        printAPIInfo("synchroniGameData");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().synchroniGameData(activity, gameRoleData, onSynchroniGameDataListener);
            }
        });
    }

    @Override
    public void openWelfareCentre() {
        // Like logout, this relies on GameSdkCore already holding an Activity.
        GameSdkCore.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().openWelfareCentre();
            }
        });
    }

    /**
     * 开启防沉迷
     */
    public void openFcm(final Activity activity, final OnFcmListener onFcmListener) {
        printAPIInfo("openFcm");
        // The Activity passed here, not the stored one, supplies the UI thread for openFcm.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().openFcm(activity, onFcmListener);
            }
        });
    }

    @Override
    public void gameExit(final Activity activity, final OnGameExitListener onGameExitListener) {
        printAPIInfo("gameExit");
        // Called off the UI thread, gameExit returns before the exit flow has started.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().gameExit(activity, onGameExitListener);
            }
        });
    }

    @Override
    public void openService(final GameRoleData gameRoleData) {
        printAPIInfo("openService");
        // The same stored-Activity precondition as logout applies.
        GameSdkCore.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdkCore.getInstance().openService(gameRoleData);
            }
        });
    }
}
