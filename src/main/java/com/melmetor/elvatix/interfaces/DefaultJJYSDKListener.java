package com.melmetor.elvatix.interfaces;

import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.LogoutResult;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.UToken;

/**
 * The game's SDK listener. Every callback is empty, so a game overrides only what it needs. JJYXSDK
 * calls these on the UI thread.
 */
public class DefaultJJYSDKListener {

    public void onInitResult(InitResult result) {
    }

    public void onLoginResult(UToken uToken) {
    }

    public void onSdkSwitchAccount(UToken uToken) {
    }

    /**
     * A logout the game asked for (JJYXUser.logout) has finished.
     */
    public void cpLogout(LogoutResult result) {
    }

    /**
     * The user was logged out inside the SDK; the game clears its data and logs in again.
     */
    public void sdkLogout() {
    }

    public void onPayResult(PayResult result) {
    }

    public void debugMethod(String msg) {
    }

    public void onNewMessageReminder(int count) {
    }
}
