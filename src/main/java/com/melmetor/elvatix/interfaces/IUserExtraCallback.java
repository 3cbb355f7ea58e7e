package com.melmetor.elvatix.interfaces;

/**
 * Result of a role data sync: 106 success, 105 failure.
 */
public interface IUserExtraCallback {

    void onUserExtraCallback(int code);
}
