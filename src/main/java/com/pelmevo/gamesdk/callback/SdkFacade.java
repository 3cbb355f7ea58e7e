package com.pelmevo.gamesdk.callback;

import android.app.Activity;

import com.pelmevo.gamesdk.open.bean.GameRoleData;
import com.pelmevo.gamesdk.open.bean.PayData;
import com.pelmevo.gamesdk.open.bean.SDKConfig;
import com.pelmevo.gamesdk.open.interfaces.OnGameExitListener;
import com.pelmevo.gamesdk.open.interfaces.OnInitListener;
import com.pelmevo.gamesdk.open.interfaces.OnLoginListener;
import com.pelmevo.gamesdk.open.interfaces.OnPayListener;
import com.pelmevo.gamesdk.open.interfaces.OnSynchroniGameDataListener;

/**
 * Sdk外观
 */
public interface SdkFacade {

    /**
     * 初始化sdk
     *
     * @param sdkConfig 配置类
     */
    void initSdk(Activity context, SDKConfig sdkConfig, OnInitListener onInitListener);

    /**
     * 登录
     */
    void login(Activity activity, OnLoginListener loginListener);

    /**
     * 显示全局悬浮窗
     */
    void showFloatball(Activity activity);

    /**
     * 隐藏全局悬浮窗
     */
    void hideFloatball(Activity activity);

    /**
     * 支付
     *
     * @param activity  上下文
     * @param payData   支付实体类
     * @param onPayListener 支付回调
     */
    void pay(Activity activity, PayData payData, OnPayListener onPayListener);

    /**
     * 进入客服中心
     */
    void openService(GameRoleData gameRoleData);

    /**
     * 进入个人中心
     */
    void openUserCenter(Activity activity);

    /**
     * 进入福利中心
     */
    void openWelfareCentre();

    /**
     * 角色注册,同步角色数据
     *
     * @param activity  上下文
     * @param gameRoleData  角色数据
     * @param onSynchroniGameDataListener 回调
     */
    void synchroniGameData(Activity activity, GameRoleData gameRoleData, OnSynchroniGameDataListener onSynchroniGameDataListener);

    /**
     * 登出游戏
     */
    void logout();

    /**
     * 退出游戏
     */
    void gameExit(Activity activity, OnGameExitListener listener);

}
