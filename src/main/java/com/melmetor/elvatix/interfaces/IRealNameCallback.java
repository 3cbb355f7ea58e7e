package com.melmetor.elvatix.interfaces;

import com.melmetor.elvatix.bean.UToken;

/**
 * Result of the real-name query: 111 with the token, -111 with null.
 */
public interface IRealNameCallback {

    void onRealNameCallback(int code, UToken token);
}
