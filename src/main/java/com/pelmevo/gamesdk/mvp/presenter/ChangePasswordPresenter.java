/*
 * Sends a password change to the server and, on success, refreshes the signed-in user wherever it
 * is kept. Both passwords go out through CryptoUtils.encryptParam with type "mod". The reply's
 * user text is decrypted with the key carried in the same reply and then parsed into a User. That
 * User gets the new password and key, is set on GameSdkCore alongside the login data, is persisted
 * through UserStore, and is then handed to the view.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import android.content.Context;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.LoginBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.mvp.view.UserInfoView;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.pelmevo.gamesdk.utils.JsonUtils;
import com.pelmevo.gamesdk.utils.LogUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;
import com.pelmevo.gamesdk.manager.UserStore;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordPresenter {

    private Context context;
    private UserInfoView callback;

    public ChangePasswordPresenter(Context context, UserInfoView callback) {
        this.context = context;
        this.callback = callback;
    }
    public void changePassword(final String oldPassword, final String newPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("oldpw", CryptoUtils.encryptParam(oldPassword));
        map.put("newpw", CryptoUtils.encryptParam(newPassword));
        map.put("type", "mod");
        GameApi.getInstance()
                .updateUserInfo(map)
                .retryWhen(new RetryPolicy(4, 500))
                .compose(new LoadingTransformer<BaseResponse<LoginBean>>().forView(callback))
                .subscribe(new ResponseObserver<BaseResponse<LoginBean>>() {
                    @Override
                    public void onNext(BaseResponse<LoginBean> response) {
                        if (response.isSuccess()) {
                            LoginBean data = response.getResult();
                            String userData = data.getUser();
                            // The key used here comes from this same response, so the user text
                            // and key must come from one reply; the key is also copied onto the
                            // User below.
                            userData = CryptoUtils.decrypt(userData, data.getSecrect());
                            LogUtils.log("修改密码用户原始数据");
                            User user = JsonUtils.instance.fromJson(userData, User.class);
                            // 修改密码后更新user
                            user.setPasswd(CryptoUtils.encryptPassword(newPassword));
                            user.setSecrect(data.getSecrect());
                            GameSdkCore.getInstance().setLoginBean(data);
                            GameSdkCore.getInstance().setUser(user);
                            UserStore.getInstance().saveUser(user);
                            ToastUtils.show("修改密码成功");
                            callback.onUserInfoLoaded(user);
                        } else {
                            // On a failed reply nothing is stored and the view is not called; only
                            // the server message is toasted.
                            ToastUtils.show(response.getMessage());
                        }
                    }
                });
    }
}
