/*
 * Holds one RegisterView reference, set once when constructed.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import com.pelmevo.gamesdk.mvp.view.RegisterView;

public class CallbackHolder {
    RegisterView callback;

    public CallbackHolder(RegisterView callback) {
        this.callback = callback;
    }
}
