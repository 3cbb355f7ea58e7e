/*
 * Demo activity that drives a game SDK through its singletons: its overridden lifecycle, result,
 * permission, intent and configuration callbacks are forwarded to the SDK, one listener set in
 * onCreate receives init, login, logout, pay and account-switch results, and button clicks start
 * SDK user, pay and real-name calls. Login results fill userId, token and channelid, logouts clear
 * them, and role sync and payment read userId later.
 */
package com.melmetor.mergedemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.LogoutResult;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.DefaultJJYSDKListener;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;
import com.melmetor.elvatix.plugin.JJYXPay;
import com.melmetor.elvatix.plugin.JJYXUser;
import com.melmetor.rh.jhrm.R;

import java.util.Random;
import java.util.UUID;

public class MainActivity extends Activity {

    /**
     * Filled by a successful login or an SDK account switch; cpLogout blanks userId and token but
     * keeps channelid, while sdkLogout blanks all three. userId is null until the first login and
     * feeds role sync and payment.
     */
    String userId;
    String token;
    String channelid;

    /**
     * Shows a short toast on the context the SDK singleton returns, not on this activity.
     */
    private void tip(String s) {
        Toast.makeText(JJYXSDK.getInstance().getContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context newContext) {
        super.attachBaseContext(newContext);
        // The SDK receives the base context right after the framework attaches it, before onCreate
        // runs.
        JJYXSDK.getInstance().attachBaseContext(newContext);
    }

    /**
     * 模拟生成订单号
     */
    public String getOrderId() {
        // Joins the millisecond time, a dash-free uppercase UUID of 32 hex characters and an
        // 8-digit zero-padded random number below 99999999; with a 13-digit timestamp the ID is 53
        // characters long, and a draw of 42 becomes 00000042.
        String time = String.valueOf(System.currentTimeMillis());
        String uuid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        String random = String.format("%08d", new Random().nextInt(99999999));
        return time + uuid + random;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees every result delivered to this activity, whatever the request code.
        JJYXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behavior of finishing the activity does not
        // happen here; only the SDK reacts.
        JJYXSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JJYXSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The listener is set before init is called below, so it is already in place for the init
        // result.
        JJYXSDK.getInstance().setSDKListener(new DefaultJJYSDKListener() {


            @Override
            public void onPayResult(PayResult payResult) {
                // 103 and 104 each show the order ID; any other code is treated as a failure and
                // also shows the code and message.
                switch (payResult.getCode()) {
                    case 103://支付完成
                        tip("支付完成  orderID==" + payResult.getOrderID());
                        break;
                    case 104://支付取消
                        tip("支付取消  orderID==" + payResult.getOrderID());
                        break;
                    default:
                        tip("失败   code==" + payResult.getCode() + "msg==" + payResult.getMsg() + "    " + "orderID==" + payResult.getOrderID());
                        break;
                }
            }

            @Override
            public void onInitResult(InitResult initResult) {
                // Code 0 is success; any other code shows the message and code.
                if (initResult.getCode() == 0) {//初始化成功
                    tip("初始化成功");
                } else {//初始化失败
                    tip("初始化失败" + " " + " mag=" + initResult.getMsg() + "   code==" + initResult.getCode());
                }
            }

            @Override
            public void onLoginResult(UToken uToken) {
                // Only code 0 stores the credentials, and the value from getExtra is not kept; on
                // failure the fields keep their previous values.
                if (uToken.getCode() == 0) {//登录“成功”
                    userId = uToken.getUserID();
                    token = uToken.getToken();
                    channelid = uToken.getChannelid();
                    uToken.getExtra();
                    tip("登录成功" + "  userId==" + userId + "   token==" + token + "    channelid==" + channelid);
                } else {//登录“失败”
                    tip("登录失败" + " " + " mag=" + uToken.getMsg() + "   code==" + uToken.getCode());
                }
            }

            @Override
            public void cpLogout(LogoutResult logoutResult) {
                // channelid is not cleared here, unlike in sdkLogout.
                if (logoutResult.getCode() == 0) {//退出登录“成功”
                    userId = "";
                    token = "";
                    tip("退出成功");
                } else {//退出登录“失败”
                    tip("退出失败" + " " + " mag=" + logoutResult.getMsg() + "   code==" + logoutResult.getCode());
                }
            }


            @Override
            public void sdkLogout() {
                //用户点击了注销，游戏清理数据后重新登录
                tip("用户点击注销，游戏需要清理数据并回调登录首页");
                // Clears all three session fields before asking the SDK to show login again, so
                // the next successful login result refills them.
                userId = "";
                token = "";
                channelid = "";
                JJYXUser.getInstance().login();
            }

            @Override
            public void debugMethod(String msg) {
                Log.i("MergeDemo", msg);
            }

            @Override
            public void onNewMessageReminder(int count) {
                Log.e("新消息通知", count + "");
            }

            @Override
            public void onSdkSwitchAccount(final UToken uToken) {
                //SDK需要引擎切换登录
                userId = uToken.getUserID();
                // Unlike onLoginResult, no result code is checked: the new account's values
                // replace the fields unconditionally.
                token = uToken.getToken();
                channelid = uToken.getChannelid();
                uToken.getExtra();
                tip("SDK要求切换登录" + "  userId==" + userId + "   token==" + token + "    channelid==" + channelid);
            }
        });

        //初始化
        JJYXSDK.getInstance().init(this);
        // init receives this activity before the SDK's onCreate is forwarded with the saved state.
        JJYXSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJYXSDK.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the SDK exit flow and returns false without calling super, so the
        // framework's own back-key handling in onKeyDown is skipped; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出游戏
            JJYXUser.getInstance().exit(new IexitCallback() {
                @Override
                public void onExitFinish(int code) {
                    // 108, 107 and 109 each only show a toast; any other code is ignored. The
                    // bt_exit button uses an identical callback.
                    switch (code) {
                        case 108:
                            tip("退出游戏");
                            break;
                        case 107:
                            tip("取消");
                            break;
                        case 109:
                            tip("显示自己的对话框");
                            break;
                    }
                }
            });
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents delivered to this activity are passed unchanged to the SDK.
        JJYXSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JJYXSDK.getInstance().onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the SDK whatever the request code.
        JJYXSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JJYXSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJYXSDK.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        JJYXSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // As in the other forwarded callbacks, super runs before the SDK is told.
        JJYXSDK.getInstance().onStop();
    }

    public void onclick(View view) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.bt_login:  //登录
                JJYXUser.getInstance().login();
                break;
            case R.id.bt_exit://退出游戏
                JJYXUser.getInstance().exit(new IexitCallback() {
                    @Override
                    public void onExitFinish(int code) {
                        switch (code) {
                            case 108:
                                tip("退出游戏");
                                break;
                            case 107:
                                tip("取消");
                                break;
                            case 109:
                                tip("显示自己的对话框");
                                break;
                        }
                    }
                });
                break;
            case R.id.bt_openWelfareCentre://福利中心

                JJYXUser.getInstance().openWelfareCentre();
                break;
            case R.id.bt_logout://退出登录
                JJYXUser.getInstance().logout();
                break;

            // bt_switch runs the same logout call as bt_logout, so both buttons behave identically
            // here.
            case R.id.bt_switch://游戏注销
                JJYXUser.getInstance().logout();
                break;

            case R.id.bt_person://会员中心

                JJYXUser.getInstance().showAccountCenter();
                break;
            case R.id.bt_redpacket://绑定红包
                JJYXUser.getInstance().redPacket(new IRedPacketCallback() {
                    @Override
                    public void onRedPacketCallback(int code) {

                        // Only -110 (not bound) and 110 (bound) are handled; other codes show
                        // nothing.
                        switch (code) {
                            case -110:
                                tip("红包信息未绑定");
                                break;
                            case 110:
                                tip("红包信息已绑定");
                                break;
                        }
                    }
                });
                break;
            case R.id.bt_redshare://查看绑定红包
                JJYXUser.getInstance().redShare();
                break;
            case R.id.bt_submit://同步角色数据
                // Role ID and user ID both come from userId, which is null before any login and
                // empty after a logout; the other values are fixed demo data.
                UserExtraData msgData = new UserExtraData();
                msgData.setServerID("1");
                msgData.setServerName("王者服");
                msgData.setRoleName("死神方便");
                msgData.setDataType(3);
                msgData.setMoneyNum(800L);
                msgData.setRoleID(userId);
                msgData.setUserId(userId);
                msgData.setRoleLevel("12");
                msgData.setRoleCreateTime(System.currentTimeMillis());
                JJYXUser.getInstance().submitExtraData(msgData, new IUserExtraCallback() {
                    @Override
                    public void onUserExtraCallback(int code) {
                        // 105 reports failure and 106 success; other codes are ignored.
                        switch (code) {
                            case 105:
                                tip("同步数据失败");
                                break;
                            case 106:
                                tip("同步数据成功");
                                break;
                        }
                    }
                });
                break;
            case R.id.bt_pay://支付
                // Most fields are fixed demo values; only the order ID, time and userId vary per
                // call.
                PayParams payParams = new PayParams();
                payParams.setBuyNum(1);
                payParams.setCoinNum(100);
                payParams.setExtension("12345678");
                payParams.setIcon("http://static.demo.example/images/800_480.png");
                payParams.setCporderID(getOrderId());
                payParams.setPayNotifyUrl("http://xxxx");
                payParams.setPrice(100);
                payParams.setProductDesc("阮月弯刀是自强的刀");
                payParams.setProductId("8081");
                payParams.setProductName("阮月弯刀");
                payParams.setRoleId("u154251234");
                payParams.setRoleLevel("12");
                payParams.setRoleName("死神方便");
                payParams.setServerId("1");
                payParams.setServerName("王者服");
                // Time is sent in whole seconds, truncated by integer division: 12345 ms becomes
                // 12.
                payParams.setTime(System.currentTimeMillis() / 1000);
                payParams.setUserID(userId);
                JJYXPay.getInstance().pay(payParams);
                break;

            case R.id.bt_open_service://角色信息
                // Role fields repeat the pay request's fixed role, but the creation time here is
                // in milliseconds.
                RoleData roleData = new RoleData();
                roleData.setRoleID("u154251234");
                roleData.setRoleLevel("12");
                roleData.setRoleName("死神方便");
                roleData.setServerID("1");
                roleData.setServerName("王者服");
                roleData.setRoleCreateTime(System.currentTimeMillis());
                JJYXUser.getInstance().openService(roleData);
                break;

            case R.id.bt_openrealname://实名认证
                tip("打开实名认证窗口");
                JJYXUser.getInstance().openRealName();
                break;
            case R.id.bt_realname://获取渠道实名
                JJYXUser.getInstance().realName(new IRealNameCallback() {
                    @Override
                    public void onRealNameCallback(int code, UToken token) {
                        // Only -111 and 111 are handled; on 111 the token's real-name fields are
                        // read and shown.
                        switch (code) {
                            case -111:
                                tip("获取实名认证信息失败");
                                break;
                            case 111:
                                // This local userId shadows the field, so the session's userId is
                                // left unchanged.
                                String userId = token.getUserID();
                                int age = token.getAge();
                                int realName = token.getRealName();
                                int resume = token.getResumeGame();
                                String other = token.getRealExt();
                                tip("获取渠道实名认证信息 " + " userId==" + userId + "   age==" + age + "    realName==" + realName + "    resumeGame==" + resume + "    other==" + other);
                                break;
                        }
                    }
                });
                break;
        }
    }


}
