/*
 * View that receives the registered user, or an error message.
 */
package com.pelmevo.gamesdk.mvp.view;

import com.pelmevo.gamesdk.bean.User;

public interface RegisterView extends BaseView {
    void onRegisterSuccess(User user);
    void onRegisterError(String message);
}
