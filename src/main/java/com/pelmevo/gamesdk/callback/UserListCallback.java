/*
 * Callback that receives a list of User objects once it is loaded.
 */
package com.pelmevo.gamesdk.callback;

import com.pelmevo.gamesdk.bean.User;

import java.util.List;

public interface UserListCallback {
    void onUsersLoaded(List<User> users); // 返回用户列表
}
