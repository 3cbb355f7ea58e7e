package com.pelmevo.gamesdk.bean;

/**
 * Order status from the server; 2 means not paid.
 */
public class OrderStatusQueryBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
