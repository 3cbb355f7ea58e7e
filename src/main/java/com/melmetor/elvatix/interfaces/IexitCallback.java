package com.melmetor.elvatix.interfaces;

/**
 * Result of the channel's exit dialog: 108 exit, 107 cancel, 109 the game shows its own dialog.
 */
public interface IexitCallback {

    void onExitFinish(int code);
}
