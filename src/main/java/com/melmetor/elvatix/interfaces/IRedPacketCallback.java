package com.melmetor.elvatix.interfaces;

/**
 * Result of the red packet binding: 110 bound, -110 not bound.
 */
public interface IRedPacketCallback {

    void onRedPacketCallback(int code);
}
