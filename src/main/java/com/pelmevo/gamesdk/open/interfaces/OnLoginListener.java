/*
 * Login callbacks with empty bodies, so a subclass overrides only the success or failure hooks it
 * needs.
 */
package com.pelmevo.gamesdk.open.interfaces;

import java.util.Map;

public class OnLoginListener {
    /**
     * 用户登录成功回调
     */
    public void onLoginSuccess(Map<String, Object> resultMap) {
    }

    /**
     * 用户登录失败回调
     */
    public void onLoginFail(int code, String data) {
    }

    /**
     * 用户登录成功回调
     */
    public void loginSuccess(String code, String data, boolean isNeedIdentifyCard) {
    }
}
