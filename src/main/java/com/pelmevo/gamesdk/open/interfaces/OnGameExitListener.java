package com.pelmevo.gamesdk.open.interfaces;

/**
 * Answer of the exit dialog.
 */
public interface OnGameExitListener {

    void exitSuccess();

    void exitCancel();
}
