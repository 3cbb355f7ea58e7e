/*
 * Callbacks for an account switch, written as a class with empty method bodies so a subclass
 * overrides only the ones it needs.
 */
package com.pelmevo.gamesdk.open.interfaces;

import java.util.Map;

public class OnAccountSwitchEventListener {
    /**
     * 用户账号切换回调
     */
    public void onAccountSwitch(Map<String, Object> resultMap) {
    }

    /**
     * 切换账号接口回调
     */
    public void accountSwitch(String code, String msg, boolean isNeedIdentifyCard) {
    }
}
