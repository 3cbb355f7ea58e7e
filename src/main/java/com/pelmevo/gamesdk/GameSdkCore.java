/*
 * Central singleton that the game calls for init, login, logout, payment, real-name checks and
 * role data sync. It holds the shared session state (activity, config, init result, logged-in user
 * and the game's listeners) that dialogs and pages reach through getInstance. initSdk must run
 * first: login refuses to open without its InitBean, while pay, logout, floatball and user-center
 * calls refuse without a user, which only setUser assigns. Network calls go through GameApi as
 * RxJava streams handled by ResponseObserver subclasses, and cleanLoginStatus, reached from logout
 * and forcedOffline, tears the session down on the UI thread.
 */
package com.pelmevo.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calvitia.resultlib.OnResultBus;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.InitBean;
import com.pelmevo.gamesdk.bean.LoginBean;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.callback.ActivityLifecycleListener;
import com.pelmevo.gamesdk.callback.SdkFacade;
import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.core.CoreInitializer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import com.pelmevo.gamesdk.manager.AppLogReporter;
import com.pelmevo.gamesdk.manager.BuglyManager;
import com.pelmevo.gamesdk.manager.TurboAgentManager;
import com.pelmevo.gamesdk.manager.UnreadMessageManager;
import com.pelmevo.gamesdk.manager.UserStore;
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
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.dialog.AutonymDialog;
import com.pelmevo.gamesdk.ui.dialog.ForcedOfflineDialog;
import com.pelmevo.gamesdk.ui.dialog.GameExitDialog;
import com.pelmevo.gamesdk.ui.dialog.LoginDialog;
import com.pelmevo.gamesdk.ui.dialog.QuickLoginDialog;
import com.pelmevo.gamesdk.ui.dialog.RealNameDialog;
import com.pelmevo.gamesdk.ui.dialog.floatball.FloatBall;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.ApkUtils;
import com.pelmevo.gamesdk.utils.JsonUtils;
import com.pelmevo.gamesdk.utils.LogUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The AnalyticsInitializer superclass supplies initAnalytics, which initSdk calls once the server
 * accepts initialization.
 */
public class GameSdkCore extends AnalyticsInitializer implements ActivityLifecycleListener, SdkFacade {
    /**
     * Created lazily by getInstance; the private constructor leaves that as the only way for
     * outside code to get an instance.
     */
    private static GameSdkCore instance;
    private Activity activity;
    private SDKConfig sdkConfig;
    private InitBean initBean;
    private LoginBean loginBean;
    private User user;
    private OnInitListener initListener;
    private OnLoginListener loginListener;
    private OnPayListener payListener;
    private OnFcmListener fcmListener;
    private OnAccountSwitchEventListener accountSwitchListener;
    private OnLogoutListener logoutListener;
    private OnPublicListener<Integer> publicListener;
    private OnGameExitListener gameExitListener;
    private ForcedOfflineDialog offlineDialog;
    /**
     * Starts true and is set false by cleanLoginStatus, so after a logout or forced offline, login
     * shows the full LoginDialog instead of the quick one.
     */
    private boolean quickLoginEnabled = true;
    public static final String VERSION = "6.5.3";

    /**
     * Filled by initSdk from the properties file named by CONFIG_FILE; it stays null until initSdk
     * passes its checks.
     */
    public ParamMap configStore;

    private GameSdkCore() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * an instance.
     */
    public static synchronized GameSdkCore getInstance() {
        if (instance == null) {
            instance = new GameSdkCore();
        }
        return instance;
    }

    public void openFcm(Activity activity, OnFcmListener listener) {
        LogUtils.debug("openFcm");
        // The listener is replaced before the login and verification checks, so it changes even
        // when the method returns early.
        this.fcmListener = listener;
        if (user == null) {
            ToastUtils.show("请先登录");
            return;
        }
        // Any fcm above zero counts as verified; a successful real-name result sets it to 1.
        if (user.getFcm() > 0) {
            ToastUtils.show("您已完成实名认证了");
            return;
        }
        new RealNameDialog(activity, null, new PublicBean() {
            public void onResult(Integer bean) {
                BaseDialog.dismissAll();
                // A result of 1 marks the user verified locally, so later openFcm and pay calls
                // skip the prompt; any other value reports failure to the listener.
                if (bean == 1) {
                    user.setFcm(1);
                    initBean.getOpensuser();
                    fcmListener.success();
                } else {
                    fcmListener.fail();
                }
            }

            @Override
            public void onCallback(Object result) {
                onResult((Integer) result);
            }
        });
    }

    public void setInitBean(InitBean initBean) {
        this.initBean = initBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setAccountSwitchListener(OnAccountSwitchEventListener accountSwitchListener) {
        this.accountSwitchListener = accountSwitchListener;
    }

    public void setLogoutListener(OnLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setPublicListener(OnPublicListener<Integer> publicListener) {
        this.publicListener = publicListener;
    }

    public void forcedOffline(final String reason) {
        LogUtils.debug("forcedOffline");
        LogUtils.debug("PelmeVo", "forcedOffline");
        LogUtils.debug("Thread:", Thread.currentThread().getName());
        // Before initSdk stores an activity there is nothing to show the dialog on, so the call is
        // ignored.
        if (activity == null) {
            return;
        }

        // The ids are read now because cleanLoginStatus drops user; suid falls back to uid when
        // the user has no sub-user bean.
        String uid = user.getUid();
        User.SuserBean suserBean = user.getSuserBean();
        String suid = suserBean != null ? suserBean.getSuid() : uid;
        cleanLoginStatus();
        // The dialog is built on the UI thread because the caller's thread, logged above, need not
        // be the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any earlier offline dialog is dismissed first, so offlineDialog only ever tracks
                // the newest one.
                if (offlineDialog != null) {
                    offlineDialog.dismiss();
                    offlineDialog = null;
                }
                offlineDialog = new ForcedOfflineDialog(activity, suid);
                offlineDialog.setMessage(reason);
                offlineDialog.show();
            }
        });
    }

    public void setQuickLoginEnabled(boolean enabled) {
        this.quickLoginEnabled = enabled;
    }

    public String showLoginHint() {
        ToastUtils.show("hahahahahaha");
        return "请先登录";
    }

    public void checkInitState() {
        if (initBean == null) {
            return;
        }

        if (user == null) {
        }
    }

    /**
     * The teardown is posted to the UI thread, so user and loginBean stay set until the runnable
     * runs; callers that need the uid read it before calling. It closes dialogs and container
     * pages, clears unread messages, hides and releases the float ball, then drops the session and
     * turns quick login off.
     */
    public void cleanLoginStatus() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("cleanLoginStatus" + Thread.currentThread().getName());
                BaseDialog.dismissAll();
                ContainerActivity.finishAll();
                UnreadMessageManager.getInstance().clear();
                FloatBall.getInstance(activity).hide();
                FloatBall.getInstance(activity).release();
                loginBean=null;
                user=null;
                setQuickLoginEnabled(false);
            }
        });

    }

    public OnInitListener getInitListener() {
        return initListener;
    }

    public OnLoginListener getLoginListener() {
        return loginListener;
    }

    public OnPayListener getPayListener() {
        return payListener;
    }

    @Override
    public void gameExit(Activity activity, OnGameExitListener listener) {
        // Stored for getGameExitListener; the dialog is created with only the activity.
        this.gameExitListener = listener;
        new GameExitDialog(activity).show();
    }

    public OnGameExitListener getGameExitListener() {
        return gameExitListener;
    }

    @Override
    public void hideFloatball(Activity activity) {
        LogUtils.debug("hideFloatball");
        FloatBall.getInstance(activity).hide();
    }

    public OnAccountSwitchEventListener getAccountSwitchListener() {
        return accountSwitchListener;
    }


    @Override
    public void initSdk(final Activity activity, SDKConfig sdkConfig, OnInitListener listener) {
        // A failed APK check is only printed; initialization carries on.
        try {
            ApkUtils.check(activity);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Errors from the core initializer are printed and swallowed, so they never stop the
            // rest of initSdk.
            CoreInitializer.getInstance().init(activity);
        }catch (Exception e){e.printStackTrace();}
        BuglyManager.initCrashReport(activity);
        try {

            // These are assigned before validation, so getActivity and getSdkConfig return them in
            // the steps below, even when a check later returns early.
            this.activity = activity;
            this.sdkConfig = sdkConfig;
            this.initListener = listener;

            LogUtils.debug("isEnableHUME", sdkConfig.isEnableHUME());
            LogUtils.debug("EnableHUME是否存在", JsonUtils.classExists("com.bytedance.hume.readapk.HumeSDK"));
            // HUME stays enabled only when the config asks for it and the HumeSDK class exists;
            // for example, true with the class missing becomes false.
            sdkConfig.setEnableHUME(sdkConfig.isEnableHUME() && JsonUtils.classExists("com.bytedance.hume.readapk.HumeSDK"));
            LogUtils.debug("isEnableHUME", sdkConfig.isEnableHUME());


            // A saved last user with a non-empty appid overrides the configured one. This runs
            // before appid is read below, so the override is what gets validated and later used.
            User lastUser = UserStore.getInstance().getLastUser();
            if (lastUser != null && !TextUtils.isEmpty(lastUser.getAppid())){
                GameSdkCore.getInstance().getSdkConfig().setAppid(lastUser.getAppid());
            }

            // A null URL is treated as empty, and a URL of only spaces such as "  " trims to ""
            // and fails the check below.
            String serverUrl = sdkConfig.getServerUrl() == null ? "" : sdkConfig.getServerUrl().trim();
            int serverPort = sdkConfig.getServerPort();
            String appid = sdkConfig.getAppid();


            // Each failed check only logs and returns, without calling the listener, so the game
            // receives neither success nor fail.
            if (TextUtils.isEmpty(serverUrl)) {
                LogUtils.error("初始化失败 ServerUrl为空");
                return;
            }
            if (serverPort == 0) {
                LogUtils.error("初始化失败 端口不正确");
                return;
            }
            if (TextUtils.isEmpty(appid)) {
                LogUtils.error("初始化失败 appid为空");
                return;
            }
            // loadSdkConfig never returns null, so configStore wraps an empty map when the file is
            // missing or unreadable.
            configStore = new ParamMap(loadSdkConfig());
            BuglyManager.putUserData("Appid", this.sdkConfig.getAppid());
            BuglyManager.putUserData("ServerUrl", this.sdkConfig.getServerUrl());

            // Registers the error and loading states with LoadSir and makes loading the default
            // state.
            com.pelmevo.gamesdk.ui.widget.loadsir.core.LoadSir.beginBuilder()
                    .addCallback(new com.pelmevo.gamesdk.ui.widget.loadsir.LoadState.LoadStateError())
                    .addCallback(new com.pelmevo.gamesdk.ui.widget.loadsir.LoadState.LoadStateLoading())
                    .setDefaultCallback(com.pelmevo.gamesdk.ui.widget.loadsir.LoadState.LoadStateLoading.class)
                    .commit();
            //一些动态参数
            Map<String, String> params = new HashMap<>();
            // "0" is sent as the uid when UserStore has no last user.
            params.put("uid", lastUser == null ? "0" : lastUser.getUid());
            params.put("factor", Build.MANUFACTURER);
            params.put("model", Build.MODEL);
            params.put("system", Build.VERSION.RELEASE);
            params.put("pixel", ScreenUtil.getResolution(GameSdkCore.getInstance().getActivity()));
            params.put("version", VERSION);

            // The server call runs behind a loading dialog bound to the stored activity; the
            // result arrives through onNext below.
            GameApi.getInstance().initialize(serverUrl, serverPort, params)
                .compose(new LoadingTransformer().bindLoading(GameSdkCore.getInstance().getActivity(), "正在初始化..."))
                .subscribe(new ResponseObserver() {
                    public void handleResponse(BaseResponse<InitBean> response) {
                        if (response.isSuccess()) {
                            LogUtils.debug("初始化成功");
                            // initBean is set only on success, and login checks this field to
                            // decide whether it may open.
                            initBean = response.getResult();
                            // TurboAgent starts only when both its appid and its name are
                            // configured.
                            if (!TextUtils.isEmpty(GameSdkCore.this.sdkConfig.getTurboAgentAppid())
                                    && !TextUtils.isEmpty(GameSdkCore.this.sdkConfig.getTurboAgentName())){
                                TurboAgentManager.init(GameSdkCore.this.activity, GameSdkCore.this.sdkConfig.getTurboAgentAppid(), GameSdkCore.this.sdkConfig.getTurboAgentName());
                                TurboAgentManager.onAppActive();
                            }
                            if (!TextUtils.isEmpty(GameSdkCore.this.sdkConfig.getBytedanceAppid())){
                                // The getBytedanceAppid value becomes the AppLog appid, and the
                                // SDK appid is passed as the channel.
                                initAnalytics(GameSdkCore.this.sdkConfig.getBytedanceAppid(),GameSdkCore.this.sdkConfig.getAppid());
                            }
                            GameSdkCore.this.initListener.success();
                        } else {
                            LogUtils.debug(response.getMessage());
                            // The game is told about the failure first; then a dialog that cannot
                            // be cancelled shows the code and message, and its only button ends
                            // the process with System.exit(1).
                            GameSdkCore.this.initListener.fail(response.getCode(), response.getMessage());
                            AlertDialog.Builder ab = new AlertDialog.Builder(activity);
                            ab.setTitle("初始化失败 请退出重试!");
                            ab.setMessage(String.format("code:%s  msg:%s", response.getCode(), response.getMessage()));
                            ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    System.exit(1);
                                }
                            });
                            ab.setCancelable(false);
                            ab.show();
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        // Each emitted value is cast to BaseResponse and handed to handleResponse.
                        handleResponse((BaseResponse) value);
                    }
                });
        } catch (Exception e) {
            // Any exception from validation or request setup is printed and swallowed without
            // notifying the listener.
            e.printStackTrace();
        }
    }

    public OnPublicListener<Integer> getPublicListener() {
        return publicListener;
    }

    public OnLogoutListener getLogoutListener() {
        return logoutListener;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void login(Activity activity, OnLoginListener listener) {
        // initBean is non-null only after a successful initSdk response.
        if (initBean == null) {
            ToastUtils.show("初始化失败不可登录！请联系客服！");
            return;
        }
        if (listener == null) {
            LogUtils.error("OnLoginListener 不能为null");
            return;
        }
        // The listener is kept for the login dialogs, which reach it through getLoginListener.
        this.loginListener = listener;
        User lastUser = UserStore.getInstance().getLastUser();
        LogUtils.debug("最后一个登录的用户", JsonUtils.instance.toJson(lastUser));
        BaseDialog.dismissAll();
        // The quick dialog needs both a saved last user and quickLoginEnabled; for example, a
        // saved user after cleanLoginStatus still gets the full LoginDialog.
        if (lastUser != null && getInstance().isQuickLoginEnabled()) {
            new QuickLoginDialog(activity, lastUser).show();
        } else {
            new LoginDialog(activity).show();
        }
    }

    @Override
    public void logout() {
        if (user == null) {
            ToastUtils.show("请先登录");
            return;
        }

        String uid = user.getUid();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // When a sub-user exists, its suid is sent along with uid and becomes the id that the
        // logout listener receives.
        User.SuserBean suserBean = user.getSuserBean();
        if (suserBean != null) {
            uid = suserBean.getSuid();
            params.put("suid", uid);
        }
        final String finalUid = uid;
        // RetryPolicy(1, 500) governs retries. doFinally runs on completion, error or disposal, so
        // the listener gets finalUid whether or not the server accepted the logout.
        GameApi.getInstance().logout(params)
                .retryWhen(new RetryPolicy(1, 500))
                .compose(new LoadingTransformer().bindLoading(GameSdkCore.getInstance().getActivity(), "正在退出..."))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (logoutListener != null){
                            logoutListener.logout(finalUid);
                        }
                    }
                })
                .subscribe(new ResponseObserver() {
                    public void handleResponse(BaseResponse<Object> response) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((BaseResponse) value);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        cleanLoginStatus();
                    }
                });
    }

    public SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public Map<String, String> loadSdkConfig() {
        try {
            // A missing file surfaces as null here and is turned into an exception, so the catch
            // returns an empty map; the method never returns null.
            Map<String, String> map = ScreenUtil.loadProperties(activity, CONFIG_FILE);
            if (map == null) {
                throw new Exception("jjyx_sdk_config.properties:is Null");
            }
            return map;

        } catch (Exception e) {
            return new HashMap<>();

        }

    }

    public InitBean getInitBean() {
        return initBean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug(requestCode, resultCode);
        try {
            // Results are forwarded to OnResultBus with the activity stored at init, not with an
            // activity passed in; errors are printed and ignored.
            OnResultBus.post(getInstance().getActivity(), requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("JJYX", "" + requestCode + "     " + resultCode);
        try {
            checkInitState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        LogUtils.debug("onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtils.debug("onDestroy");
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.debug("onPause");
        // Pause and resume are reported to AppLogReporter in pairs from the game's activity
        // callbacks.
        AppLogReporter.onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart(Activity activity) {
        LogUtils.debug("onRestart");
    }

    @Override
    public void onResume(Activity activity) {

        LogUtils.debug("onResume");

        // Unread-message polling is restarted on each resume.
        UnreadMessageManager.getInstance().restart();
        AppLogReporter.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        LogUtils.debug("onStart");
    }

    @Override
    public void onStop(Activity activity) {
        LogUtils.debug("onStop");
    }

    @Override
    public void openService(GameRoleData gameRoleData) {
        LogUtils.debug("openService");
        LogUtils.debug(new com.google.gson.Gson().toJson(gameRoleData));
        // The request uses the activity stored at init and the role data as passed.
        GameApi.getInstance().openCustomerService(GameSdkCore.getInstance().getActivity(), gameRoleData);
    }

    @Override
    public void openUserCenter(Activity activity) {
        LogUtils.debug("openUserCenter");
        if (user == null) {
            ToastUtils.show("请先登录");
            return;
        }
        // 8 selects the user-center page inside ContainerActivity.
        ContainerActivity.start(activity, 8, null);
    }

    @Override
    public void openWelfareCentre() {
        LogUtils.debug("openWelfareCentre");
        InitBean initBean = GameSdkCore.getInstance().getInitBean();
        if (initBean == null) {
            ToastUtils.show("请先初始化");
            return;
        }
        if (GameSdkCore.getInstance().getUser() == null) {
            ToastUtils.show("请先登录");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("Title",  "福利中心");
        // The page URL is the server's activeUrl followed directly by the gift path from the init
        // result.
        bundle.putString("Url",  ApiUrls.getServer().activeUrl() + initBean.getGifturlPath());
        bundle.putBoolean("isActivityResultRefreshMsgState",true);
        // Orientation 0 is passed as 0 and any other value as 1; for example, 2 becomes 1.
        bundle.putInt("orientation",GameSdkCore.getInstance().getSdkConfig().getOrientation()==0?0:1);
        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 1, bundle);
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    @Override
    public void pay(final Activity activity, final PayData data, OnPayListener listener) {
        if (GameSdkCore.getInstance().getUser() == null) {
            ToastUtils.show("请先登录");
            return;
        }
        // The listener is stored for getPayListener; this method itself never calls it.
        this.payListener = listener;
        //创建订单
        Map<String, String> params = new HashMap<>();
        params.put("cporder", data.getCporder());
        params.put("sid", data.getSid());
        params.put("amount", data.getAmount());
        params.put("item_id", data.getItem_id());
        params.put("item_name", data.getItem_name());
        params.put("extra", data.getExtra());
        params.put("role_id", data.getRole_id());
        params.put("role_name", data.getRole_name());
        LogUtils.debug("Fcm", GameSdkCore.getInstance().getUser().getFcm());
        LogUtils.debug("UserType", user.getType());
        // There are three branches: an unverified user (fcm 0) gets the real-name prompt, a
        // verified user with type below 2 gets the phone-binding prompt, and only the remaining
        // users create an order.
        if (GameSdkCore.getInstance().getUser().getFcm() == 0) {
            // This dialog is built on the activity stored at init, not on the activity parameter.
            AutonymDialog d = new AutonymDialog(this.activity, user, new AutonymDialog.Listener() {

                @Override
                public void onCloseClick(AutonymDialog dialog) {
                    BaseDialog.dismissAll();
                }

                @Override
                public void onCardClick(AutonymDialog dialog) {
                    new RealNameDialog(GameSdkCore.this.activity, null, new PublicBean() {
                        public void onResult(Integer bean) {
                            BaseDialog.dismissAll();
                            // A result of 1 only marks the user verified; no order is created
                            // here, so the game must call pay again.
                            if (bean == 1) {
                                GameSdkCore.getInstance().getUser().setFcm(1);
                            }
                        }

                        @Override
                        public void onCallback(Object result) {
                            onResult((Integer) result);
                        }
                    });
                }
            });

            d.setTips("温馨提示：应国家未成年防沉迷政策要求，未完成实名认证用户不能进入游戏或者在游戏中进行支付！");
        } else if(user.getType()<2){
            AutonymDialog d = new AutonymDialog(activity, null, new AutonymDialog.Listener() {
                @Override
                public void onCloseClick(AutonymDialog dialog) {
                    BaseDialog.dismissAll();
                }

                @Override
                public void onCardClick(AutonymDialog dialog) {
                    BaseDialog.dismissAll();
                    Bundle bundle = new Bundle();
                    // 9 selects the phone-binding page inside ContainerActivity.
                    ContainerActivity.start(activity, 9, bundle);
                }
            });
            d.setTips("温馨提示：应国家未成年防沉迷政策要求，未完成实名认证用户不能进入游戏或者在游戏中进行支付。支付前请先绑定手机号码！");
            d.setCard("开始绑定");
        } else {
            // Order creation uses RetryPolicy(3, 500) and shows a loading dialog while it runs.
            GameApi.getInstance().createOrder(params)
                    .retryWhen(new RetryPolicy(3, 500))
                    .compose(new LoadingTransformer().bindLoading(GameSdkCore.getInstance().getActivity(), "生成订单中..."))
                    .subscribe(new ResponseObserver() {
                        public void handleResponse(BaseResponse<Order> response) {
                            Order order = response.getResult();
                            if (response.isSuccess()) {
                                // The game's own order id is copied onto the server order before
                                // it is handed to the payment page.
                                order.setCpOrder(data.getCporder());
                                BaseDialog.dismissAll();
                                // Open dialogs and container pages are closed before payment page
                                // 22 starts, so it opens on its own.
                                ContainerActivity.finishAll();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Order", order);
                                // As in openWelfareCentre, orientation 0 stays 0 and any other
                                // value becomes 1.
                                bundle.putInt("orientation",GameSdkCore.getInstance().getSdkConfig().getOrientation()==0?0:1);
                                ContainerActivity.start(GameSdkCore.this.activity, 22, bundle);
                            } else {
                                ToastUtils.show(String.format("%s(%s)", response.getMessage(), response.getCode()));
                            }
                        }

                        @Override
                        public void onNext(Object value) {
                            handleResponse((BaseResponse) value);
                        }
                    });
        }
    }

    public User getUser() {
        return user;
    }

    public boolean isQuickLoginEnabled() {
        return quickLoginEnabled;
    }

    @Override
    public void showFloatball(Activity activity) {
        LogUtils.debug("showFloatball");
        if (user == null) {
            ToastUtils.show("请先登录");
            return;
        }
        FloatBall.getInstance(activity).show();
    }

    @Override
    public void synchroniGameData(Activity activity, GameRoleData data, OnSynchroniGameDataListener listener) {
        // Without a login the call only logs and returns; the listener is not called.
        if (user == null) {
            LogUtils.debug("请先登录");
            return;
        }
        Map map = new HashMap<>();
        map.put("sid", data.getServer_id());
        map.put("sname", data.getServer_name());
        map.put("role_id", data.getRole_id());
        map.put("role_name", data.getRole_name());
        // Level and creation time are turned into strings by concatenation; for example, level 12
        // becomes "12".
        map.put("role_level", data.getRole_level() + "");
        map.put("role_ctime", data.getRole_create_time() + "");
        GameApi.getInstance().reportGameData(map)
                .retryWhen(new RetryPolicy(1, 500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    public void handleResponse(BaseResponse<Object> response) {
                        // An exception thrown while calling the listener is caught and logged, so
                        // it does not reach the observer.
                        try {
                            if (response.isSuccess()) {
                                listener.success();
                            } else {
                                listener.fail(response.getCode(), response.getMessage());
                            }
                        } catch (Exception e) {
                            LogUtils.error("同步失败:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((BaseResponse) value);
                    }
                });
    }
}
