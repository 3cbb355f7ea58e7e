package com.pelmevo.gamesdk.open.interfaces;

/**
 * Result of reporting the game role data.
 */
public interface OnSynchroniGameDataListener {

    void success();

    void fail(int code, String msg);
}
