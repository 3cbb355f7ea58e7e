package com.melmetor.elvatix.bean;

/**
 * Result of a pay: 103 complete, 104 cancelled or failed. orderID is the order that was paid.
 */
public class PayResult {

    private int code;
    private String msg;
    private String orderID;

    public PayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
