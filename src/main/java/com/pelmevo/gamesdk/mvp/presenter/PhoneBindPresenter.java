/*
 * Binds or unbinds a phone number for the current user. Both methods encrypt the number with the
 * current session secret and send it with the verification code. On success they decrypt the user
 * carried in the response and merge it into the user held by GameSdkCore. The new session is then
 * persisted before the activity result is set and the view is notified.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import android.app.Activity;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.LoginBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.manager.UserStore;
import com.pelmevo.gamesdk.mvp.view.BindView;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.pelmevo.gamesdk.utils.JsonUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.util.HashMap;
import java.util.Map;

public class PhoneBindPresenter {
    BindView view;

    public PhoneBindPresenter(BindView view) {
        this.view = view;
    }

    /**
     * Mutates the user object already held by GameSdkCore, so a logged-in user must exist. Type,
     * nickname, token and uid come from the decrypted server user. The secret comes from the
     * response's LoginBean, not from the user object.
     */
    private void saveBoundUser(LoginBean loginBean, User serverUser) {
        User oldUser = GameSdkCore.getInstance().getUser();
        oldUser.setType(serverUser.getType());
        oldUser.setNickname(serverUser.getNickname());
        oldUser.setSecrect(loginBean.getSecrect());
        oldUser.setToken(serverUser.getToken());
        oldUser.setUid(serverUser.getUid());

        // The new LoginBean replaces the old one, so later encrypt calls that read getLoginBean
        // use the returned secret.
        GameSdkCore.getInstance().setLoginBean(loginBean);
        GameSdkCore.getInstance().setUser(oldUser);
        // The merged user is written to UserStore as well, so the change persists beyond the
        // in-memory GameSdkCore copy.
        UserStore.getInstance().saveUser(oldUser);
    }

    public void unbindPhone(final Activity activity, String phone, String code) {
        Map<String, String> args = new HashMap<>();
        // Requires a current LoginBean; the phone is encrypted with its secret, while the code is
        // sent as given.
        String encrypt = CryptoUtils.encrypt(phone, GameSdkCore.getInstance().getLoginBean().getSecrect());
        args.put("mobile", encrypt);
        args.put("code", code);
        GameApi.getInstance().unbindPhone(args)
                .retryWhen(new RetryPolicy(4, 500))
                .compose(new LoadingTransformer().forView(view))
                .subscribe(new ResponseObserver<BaseResponse<LoginBean>>() {
                    @Override
                    public void onNext(BaseResponse<LoginBean> t) {
                        if (t.isSuccess()) {
                            LoginBean loginData = t.getResult();
                            // The user payload is decrypted with the secret from this same
                            // response, not the secret used to encrypt the request.
                            String retData = CryptoUtils.decrypt(loginData.getUser(), loginData.getSecrect());
                            User user = JsonUtils.instance.fromJson(retData, User.class);
                            saveBoundUser(loginData, user);
                            ToastUtils.show("解绑成功");
                            // RESULT_OK is set before the view callback, so the activity that
                            // started this one sees success in onActivityResult.
                            activity.setResult(Activity.RESULT_OK);
                            view.onBindSuccess();
                        } else {
                            ToastUtils.show(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as unbindPhone except for the endpoint and the success toast.
     */
    public void bindPhone(final Activity activity, String phone, String code) {
        Map<String, String> args = new HashMap<>();
        String encrypt = CryptoUtils.encrypt(phone, GameSdkCore.getInstance().getLoginBean().getSecrect());
        args.put("mobile", encrypt);
        args.put("code", code);
        GameApi.getInstance().bindPhone(args)
                .retryWhen(new RetryPolicy(4, 500))
                .compose(new LoadingTransformer().forView(view))
                .subscribe(new ResponseObserver<BaseResponse<LoginBean>>() {
                    @Override
                    public void onNext(BaseResponse<LoginBean> t) {
                        if (t.isSuccess()) {
                            LoginBean loginData = t.getResult();
                            String retData = CryptoUtils.decrypt(loginData.getUser(), loginData.getSecrect());
                            User user = JsonUtils.instance.fromJson(retData, User.class);
                            saveBoundUser(loginData, user);
                            ToastUtils.show("绑定成功");
                            activity.setResult(Activity.RESULT_OK);
                            view.onBindSuccess();
                        } else {
                            ToastUtils.show(t.getMessage());
                        }
                    }
                });
    }
}
