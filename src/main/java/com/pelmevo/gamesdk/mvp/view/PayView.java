package com.pelmevo.gamesdk.mvp.view;

import com.pelmevo.gamesdk.bean.Order;

public interface PayView extends BaseView {
    void onPayMessage(String message);
    /**
     * onPayResult opens the web pay page at payUrl; onPayComplete and onPayCancel report an
     * order's outcome.
     */
    void onPayResult(String payUrl, String callbackUrl);
    void onPayComplete(Order order);
    void onPayCancel(Order data);
}
