package com.pelmevo.gamesdk.open.interfaces;

/**
 * Called after a logout with the uid, or the sub account's suid when one was chosen.
 */
public interface OnLogoutListener {

    void logout(String uid);
}
