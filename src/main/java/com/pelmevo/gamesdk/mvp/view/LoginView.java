/*
 * View that reports a logged-in user or a logout.
 */
package com.pelmevo.gamesdk.mvp.view;

import com.pelmevo.gamesdk.bean.User;

public interface LoginView extends PlainView {

    void onLoginSuccess(User user);

    void onLogout();

}
