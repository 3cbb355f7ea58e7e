package com.pelmevo.gamesdk.mvp.view;

import com.pelmevo.gamesdk.bean.Order;

public interface PayView extends BaseView {
    void onPayMessage(String message);
    void onPayResult(String code, String message);
    /**
     * Order creation and order queries both deliver an Order; pay results carry a code and a
     * message.
     */
    void onOrderCreated(Order order);
    void onOrderQueried(Order data);
}
