/*
 * Reports whether SDK start-up succeeded, with a code and message on failure.
 */
package com.pelmevo.gamesdk.open.interfaces;

/**
 * SDK initialisation result.
 */
public interface OnInitListener {

    void success();

    void fail(int code, String msg);
}
