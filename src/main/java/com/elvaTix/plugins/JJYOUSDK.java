/*
 * Adapts the game-facing JJYXSDK interface to the PelmevoGamesApi channel. Each public method
 * turns JJYXSDK inputs into channel objects (SDKConfig, PayData, GameRoleData) and calls the
 * channel, and the channel listeners report back to JJYXSDK with fixed result codes or JSON
 * strings. Init must run first: it stores the activity used by the message listener, hooks
 * lifecycle forwarding and registers the account-switch, logout and message listeners before
 * starting channel initialisation. Login and account switching turn the channel's user map into
 * the same JSON string with uid, token and an optional extra. One lazily created instance holds
 * the activity, the parameters and the stored callbacks.
 */
package com.elvaTix.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.SDKParams;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.ActivityCallbackAdapter;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;
import com.melmetor.elvatix.utils.Logs;
import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.open.bean.GameRoleData;
import com.pelmevo.gamesdk.open.bean.PayData;
import com.pelmevo.gamesdk.open.bean.SDKConfig;
import com.pelmevo.gamesdk.open.interfaces.OnAccountSwitchEventListener;
import com.pelmevo.gamesdk.open.interfaces.OnGameExitListener;
import com.pelmevo.gamesdk.open.interfaces.OnInitListener;
import com.pelmevo.gamesdk.open.interfaces.OnLoginListener;
import com.pelmevo.gamesdk.open.interfaces.OnLogoutListener;
import com.pelmevo.gamesdk.open.interfaces.OnPayListener;
import com.pelmevo.gamesdk.open.interfaces.OnPublicListener;
import com.pelmevo.gamesdk.open.interfaces.OnSynchroniGameDataListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards calls between JJYXSDK and PelmevoGamesApi and maps the channel's results to JJYXSDK
 * result codes.
 */
public class JJYOUSDK {

    private Activity mActivity;
    private SDKParams mSDKParams;

    private String mOrderID;

    private static JJYOUSDK sdk;

    public static String TAG = "JJYX";

    private JJYOUSDK() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * private constructor leaves this as the only way to obtain one.
     */
    public static JJYOUSDK getInstance() {
        if (sdk == null) {
            sdk = new JJYOUSDK();
        }
        return sdk;
    }

    private boolean initOK = false;

    /**
     * Registers one adapter with JJYXSDK that forwards each host lifecycle event to
     * PelmevoGamesApi, always passing the activity captured here rather than a later one. Back
     * presses only reach the adapter's default handling, and activity and permission results are
     * forwarded without calling super.
     */
    private void initActivityCallback(final Activity activity){
        JJYXSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {


            @Override
            public void onStart() {
                super.onStart();
                PelmevoGamesApi.getInstance().onStart(activity); //onStart中调用
            }


            @Override
            public void onResume() {
                super.onResume();
                PelmevoGamesApi.getInstance().onResume(activity); //onResume中调用
            }

            @Override
            public void onRestart() {
                super.onRestart();
                PelmevoGamesApi.getInstance().onRestart(activity); //onRestart中调用
            }

            @Override
            public void onPause() {
                super.onPause();
                PelmevoGamesApi.getInstance().onPause(activity); //onPause中调用
            }

            @Override
            public void onStop() {
                super.onStop();
                PelmevoGamesApi.getInstance().onStop(activity); //onStop中调用
            }

            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) { //onActivityResult中调用
                PelmevoGamesApi.getInstance().onActivityResult (requestCode, resultCode, data);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { //onRequestPermissionsResult中调用
                PelmevoGamesApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                PelmevoGamesApi.getInstance().onDestroy(activity); //onDestroy中调用
            }
        });
    }

    String[] mPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };

    boolean iii = true;


    public void Init(Activity activity, SDKParams params) {
        mActivity = activity;
        mSDKParams = params;
        initActivityCallback(activity);
        // Account-switch data reaches JJYXSDK in the same JSON shape that onLoginListener builds.
        // A missing map entry becomes the string "null" through string concatenation, so a map
        // without userId yields {"uid":"null",...}. The extra key is only added when the map holds
        // a value for it.
        PelmevoGamesApi.getInstance().setAccountSwitchListener(new OnAccountSwitchEventListener() {
            @Override
            public void onAccountSwitch(Map<String, Object> map) {
                try {
                    String userid=""+map.get("userId");
                    String token=""+map.get("userToken");
                    Object extra=map.get("extra");
                    JSONObject object = new JSONObject();
                    object.put("uid", userid);
                    object.put("token", token);
                    if(extra!=null){
                        object.put("extra", extra.toString());
                    }
                    JJYXSDK.getInstance().onSwitchAccount(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        PelmevoGamesApi.getInstance().setLogoutListener(new OnLogoutListener() {
            @Override
            public void logout(String uid) { //退出登录后的回调
                // Each channel logout callback is forwarded as sdkLogout; the uid argument is not
                // passed on.
                JJYXSDK.getInstance().sdkLogout();
            }
        });
        PelmevoGamesApi.getInstance().setNewMessageReminderListener(new OnPublicListener<Integer>() {
            @Override
            public void onCallback(final Integer count) {
                // Delivers the unread count on the UI thread of the activity stored at the start
                // of Init, so the count always reaches JJYXSDK on that thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "未读消息数量:"+String.valueOf(count));
                        JJYXSDK.getInstance().onNewMessageReminder(count);
                    }
                });
            }
        });
        // Channel settings are read from SDKParams by these keys; the two int values feed the
        // server port and the HUME switch.
        String appid = params.getString("JJYX_PLUGIN_APPID");
        String appKey = params.getString("JJYX_PLUGIN_APPKEY");
        String bytedanceAppid = params.getString("JJYX_PLUGIN_BytedanceAppid");
        String serverUrl = params.getString("JJYX_PLUGIN_ServerURL");
        int serverPORT = params.getInt("JJYX_PLUGIN_ServerPORT");
        int enableHUME = params.getInt("JJYX_PLUGIN_EnableHUME");
        String turboAgentAppid = params.getString("JJYX_PLUGIN_TurboAgentAppid");
        String turboAgentName = params.getString("JJYX_PLUGIN_TurboAgentName");
        Logs.i("ServerURL",serverUrl);
        SDKConfig sdkConfig = new SDKConfig();
        sdkConfig.setAppid(appid);
        sdkConfig.setServerUrl(serverUrl);
        sdkConfig.setServerPort(serverPORT);
        sdkConfig.setOrientation(0); //游戏重力感应模式，0（横版）；1（竖版）
        // Only the value 1 enables HUME; 0 or any other number leaves it off.
        sdkConfig.setEnableHUME(enableHUME == 1); //HUME接入
        sdkConfig.setBytedanceAppid(bytedanceAppid); //字节跳动应用ID
        sdkConfig.setTurboAgentAppid(turboAgentAppid);
        sdkConfig.setTurboAgentName(turboAgentName); // 工会接入
        // All three listeners above are set before initSdk is called. On failure the channel's
        // errorCode is kept but its message is replaced by a fixed text; on success code 0 is
        // reported.
        PelmevoGamesApi.getInstance().initSdk(activity, sdkConfig, new  OnInitListener() {
            @Override
            public void fail(int errorCode, String errorMsg){
                //初始化失败
                JJYXSDK.getInstance().onInitResult(new InitResult(errorCode,"初始化失败"));
            }

            @Override
            public void success(){
                //初始化成功
                JJYXSDK.getInstance().onInitResult(new InitResult(0,"初始化成功"));
            }
        });



    }

    //===============游戏主动接口==================================
    public void onExit(final Activity activity, final IexitCallback eCallback) {
        // On a confirmed exit the callback receives 108; when no callback was given, the process
        // is killed and System.exit(1) runs instead. On cancel the callback receives 107, and
        // nothing happens when there is no callback.
        PelmevoGamesApi.getInstance().gameExit(activity, new OnGameExitListener() { //在需要退出游戏的时候调用
            @Override
            public void exitSuccess() { //退出成功的回调
                if(null != eCallback){
                    eCallback.onExitFinish(108);
                }else{
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
            @Override
            public void exitCancel() { //退出取消的回调
                if(null != eCallback){
                    eCallback.onExitFinish(107);
                }
            }
        });
    }


    /**
     * Shared by onLogin and onSwitchLogin. Success sends JSON such as {"uid":"42","token":"abc"}
     * to onLoginResult, adding "extra" as its toString when the map has one. Failure sends a
     * UToken that keeps the channel's error code with a fixed message.
     */
    OnLoginListener onLoginListener= new OnLoginListener() {
        @Override
        public void onLoginSuccess(Map<String, Object> map) { //登录成功回调
            try {
                Logs.i(TAG,"SDK登陆成功",""+map.get("userId"));
                String userid=""+map.get("userId");
                String token=""+map.get("userToken");
                Object extra=map.get("extra");
                JSONObject object = new JSONObject();
                object.put("uid", userid);
                object.put("token", token);
                if(extra!=null){
                    object.put("extra", extra.toString());
                }

                JJYXSDK.getInstance().onLoginResult(object.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoginFail(int errorCode, String errorMsg) {
            JJYXSDK.getInstance().onLoginFailResult(new UToken(errorCode,"登录失败"));
        }
    };
    public void onLogin(final Activity activity) {
        PelmevoGamesApi.getInstance().login(activity, onLoginListener);
    }

    boolean isCpLogout = false;
    public void onLogout() {
        isCpLogout = true;
        // Any logout callback the channel makes afterwards arrives at the listener registered in
        // Init.
        PelmevoGamesApi.getInstance().logout();
    }


    /**
     * Switching reuses the ordinary login flow, so its result arrives through onLoginListener and
     * onLoginResult, not through the account-switch listener.
     */
    public void onSwitchLogin(Activity activity) {
        onLogin(activity);
    }


    public void onPay(final Activity activity, final PayParams params) {
        // mOrderID keeps getCporderID, while the channel request below carries getOrderID as its
        // cporder.
        mOrderID = params.getCporderID();
        Log.e(TAG,"CP支付:"+new Gson().toJson(params));
        if(TextUtils.isEmpty(params.getVip())){

        }
        // Copies the PayParams fields one by one into the channel's PayData; the price is turned
        // into text with String.valueOf.
        PayData data=new PayData();
        data.setUid(params.getSdkUserID());
        data.setCporder(params.getOrderID());
        data.setSid(params.getServerId());
        data.setAmount(String.valueOf(params.getPrice()));
        data.setItem_id(params.getProductId()); //产品ID
        data.setRole_id(params.getRoleId());
        data.setRole_name(params.getRoleName());
        data.setItem_name(params.getProductName());  //产品名称
        data.setExtra(params.getExtension());

        // Fail and cancel both report 104 and completion reports 103, each with the cpOrder the
        // channel returns; the channel's fail code and message are dropped.
        PelmevoGamesApi.getInstance().pay(activity, data, new OnPayListener() {

            @Override
            public void fail(String cpOrder, int code, String msg) {
                JJYXSDK.getInstance().onPayResult(new PayResult(104,cpOrder));
            }

            /**
             * 渠道支付完成回调。
             */
            @Override
            public void complete(String cpOrder) {
                JJYXSDK.getInstance().onPayResult(new PayResult(103,cpOrder));
            }

            /**
             * 渠道支付取消回调。
             */
            @Override
            public void cancel(String cpOrder) {
                JJYXSDK.getInstance().onPayResult(new PayResult(104,cpOrder));
            }

        });

    }

    public void onOpenRealName(Activity activity) {
        JJYXSDK.getInstance().debugMethod("打开渠道实名认证窗口");
    }


    IRealNameCallback realNameCallback;
    public void onRealName(Activity activity, final IRealNameCallback callback) {
        realNameCallback =callback;
        if(JJYXSDK.getInstance().getUToken()!=null){
            JJYXSDK.getInstance().getUToken().setAge(99);
            JJYXSDK.getInstance().getUToken().setRealName(1);
            JJYXSDK.getInstance().getUToken().setResumeGame(1);
            JJYXSDK.getInstance().getUToken().setRealExt("RealExt");

            realNameCallback.onRealNameCallback(111,JJYXSDK.getInstance().getUToken());
        }else
            realNameCallback.onRealNameCallback(-111,null);

    }

    public void onRedShare(Activity activity) {


    }

    IRedPacketCallback redPacketCallback;
    public void onRedPacket(Activity activity, final IRedPacketCallback redCallback) {
        redPacketCallback = redCallback;

    }


    IUserExtraCallback userCallback;
    /**
     * extraCallback must not be null, because both listener branches below call it without a
     * check.
     */
    public void onSubmitExtraData(final Activity activity, UserExtraData params, final IUserExtraCallback extraCallback) {
        userCallback = extraCallback;

        if(params.getDataType()!=1 && params.getDataType()!=2 && params.getDataType()!=3 && params.getDataType()!=4){
            params.getDataType();
        }

        GameRoleData data = new GameRoleData();
        data.setUid(params.getSdkUserId());
        data.setServer_id(params.getServerID());
        data.setServer_name(params.getServerName());
        data.setRole_id(params.getRoleID());
        data.setRole_name(params.getRoleName());
        // Integer.decode accepts decimal, hex and octal text: "15" gives 15, "0x1F" gives 31 and
        // "010" gives 8. A non-numeric level throws NumberFormatException, and a null one
        // NullPointerException, before anything is sent to the channel.
        data.setRole_level(Integer.decode(params.getRoleLevel()));
        data.setRole_create_time(params.getRoleCreateTime());
        // Success reports 106 and failure 105 to the callback passed in; the channel's error code
        // and message are not forwarded.
        PelmevoGamesApi.getInstance().synchroniGameData(activity, data, new OnSynchroniGameDataListener() {
            @Override
            public void success() { //上传成功
                extraCallback.onUserExtraCallback(106);
            }

            @Override
            public void fail(int errorCode, String errorMsg) { //上传失败

                extraCallback.onUserExtraCallback(105);
            }
        });
    }

    /**
     * Unlike onSubmitExtraData, the uid here comes from JJYXSDK's stored user ID, not from the
     * role data. The level is parsed with Integer.decode in the same way and fails the same way on
     * non-numeric text.
     */
    public void openService(RoleData data) {  //打开客服
        GameRoleData roleData = new GameRoleData();
        roleData.setUid(JJYXSDK.getInstance().getSDKUserID());
        roleData.setServer_id(data.getServerID());
        roleData.setServer_name(data.getServerName());
        roleData.setRole_id(data.getRoleID());
        roleData.setRole_name(data.getRoleName());
        roleData.setRole_level(Integer.decode(data.getRoleLevel()));
        roleData.setRole_create_time(data.getRoleCreateTime());
        PelmevoGamesApi.getInstance().openService(roleData);

    }

    public void openWelfareCentre() { //打开福利中心
        PelmevoGamesApi.getInstance().openWelfareCentre();
    }

    public void showAccountCenter(Activity activity) { //打开会员中心
        PelmevoGamesApi.getInstance().openUserCenter(activity);
    }
}
