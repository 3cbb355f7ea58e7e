package com.pelmevo.gamesdk.open.interfaces;

/**
 * Result of real-name verification.
 */
public interface OnFcmListener {

    void success();

    void fail();
}
