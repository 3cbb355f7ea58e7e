package com.pelmevo.gamesdk.manager;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.open.interfaces.OnPublicListener;

/**
 * Holds the unread-message count. The server has no unread-message endpoint, so nothing is
 * polled: restart() reports the current count and clear() resets it.
 */
public class UnreadMessageManager {
    private static UnreadMessageManager instance;
    private int count;

    public static synchronized UnreadMessageManager getInstance() {
        if (instance == null) {
            instance = new UnreadMessageManager();
        }
        return instance;
    }

    /**
     * Hands the count to the game's message listener, if one is set and a user is logged in.
     */
    public void restart() {
        OnPublicListener<Integer> listener = GameSdkCore.getInstance().getPublicListener();
        if (listener != null && GameSdkCore.getInstance().getUser() != null) {
            listener.onCallback(count);
        }
    }

    public void clear() {
        count = 0;
    }
}
