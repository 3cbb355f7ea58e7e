package com.pelmevo.gamesdk.open.interfaces;

/**
 * Payment result, each with the game's order id.
 */
public interface OnPayListener {

    void complete(String cpOrder);

    void cancel(String cpOrder);

    void fail(String cpOrder, int code, String msg);
}
