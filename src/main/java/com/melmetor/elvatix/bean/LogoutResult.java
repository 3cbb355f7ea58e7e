package com.melmetor.elvatix.bean;

/**
 * Result of a logout the game asked for: code 0 is success.
 */
public class LogoutResult {

    private int code;
    private String msg;

    public LogoutResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
