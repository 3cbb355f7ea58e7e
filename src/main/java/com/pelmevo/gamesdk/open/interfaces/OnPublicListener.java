package com.pelmevo.gamesdk.open.interfaces;

/**
 * Generic callback; the SDK uses it for the unread message count.
 */
public interface OnPublicListener<T> {

    void onCallback(T t);
}
