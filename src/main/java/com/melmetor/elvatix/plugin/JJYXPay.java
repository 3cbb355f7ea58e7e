package com.melmetor.elvatix.plugin;

import com.elvaTix.plugins.JJYOUSDK;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.PayParams;

/**
 * The game's pay call. The result comes back through the JJYXSDK listener's onPayResult.
 */
public class JJYXPay {

    private static JJYXPay instance;

    private JJYXPay() {
    }

    public static JJYXPay getInstance() {
        if (instance == null) {
            instance = new JJYXPay();
        }
        return instance;
    }

    /**
     * The game's order id is sent to the channel as the order, for the current channel user. It is
     * kept so the pay result can name it.
     */
    public void pay(PayParams params) {
        params.setOrderID(params.getCporderID());
        params.setSdkUserID(JJYXSDK.getInstance().getSDKUserID());
        JJYXSDK.getInstance().setPayOrderID(params.getOrderID());
        JJYOUSDK.getInstance().onPay(JJYXSDK.getInstance().getActivity(), params);
    }
}
