/*
 * View that receives a loaded user's data, plus the loading callbacks.
 */
package com.pelmevo.gamesdk.mvp.view;

import com.pelmevo.gamesdk.bean.User;

public interface UserInfoView extends BaseView {
    void onUserInfoLoaded(User data);
}
