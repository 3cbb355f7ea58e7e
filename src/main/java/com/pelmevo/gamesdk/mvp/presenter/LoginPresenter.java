/*
 * Brings several sign-in routes to one shared finish. Password, SMS-code, registration and
 * token-refresh calls each yield a User, which completeAccountLogin stores on GameSdkCore and
 * UserStore before startLogin picks a sub-account when the init data enables them.
 * checkFcmAndLogin then finishes at once for users whose fcm is 1, or shows the real-name dialog
 * first. completeLogin closes dialogs, saves the user, shows the prompt, float ball and notice,
 * and reports ids to the game's login listener. Steps pass the user through the GameSdkCore
 * singleton, so each step reads what the previous one set.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvitia.resultlib.OnResultBus;
import com.calvitia.resultlib.entity.Result;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.AuthCodeBean;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constants.StorageKeys;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import com.pelmevo.gamesdk.manager.BuglyManager;
import com.pelmevo.gamesdk.manager.UnreadMessageManager;
import com.pelmevo.gamesdk.manager.UserStore;
import com.pelmevo.gamesdk.mvp.view.BaseView;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.open.interfaces.OnLoginListener;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.dialog.AutonymDialog;
import com.pelmevo.gamesdk.ui.dialog.NoticeDialog;
import com.pelmevo.gamesdk.ui.dialog.RealNameDialog;
import com.pelmevo.gamesdk.ui.dialog.floatball.FloatBall;
import com.pelmevo.gamesdk.ui.dialog.widget.LoginPrompt;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.pelmevo.gamesdk.utils.LogUtils;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.SpUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginPresenter extends BasePresenter {

    /**
     * View whose loading state the two registration calls drive through
     * LoadingTransformer.forView; the login calls use an activity-bound loading dialog instead.
     */
    private BaseView callback;

    public LoginPresenter(BaseView callback) {
        this.callback = callback;
    }

    /**
     * 完成登录
     */
    private void completeLogin() {
        // Reached only after any sub-account choice and the real-name check; quick login is
        // enabled and every SDK dialog is closed before the success UI appears.
        GameSdkCore.getInstance().setQuickLoginEnabled(true);
        BaseDialog.dismissAll();

        User user = GameSdkCore.getInstance().getUser();
        // Saved again because the sub-account and fcm value may have changed on this user since
        // completeAccountLogin saved it.
        UserStore.getInstance().saveUser(user);
        LogUtils.log("登录最终数据", "uid=" + user.getUid());
        UnreadMessageManager.getInstance().restart();
        Activity activity = GameSdkCore.getInstance().getActivity();
        new LoginPrompt().showPromptToast(activity.getResources().getString(ResUtils.getStringId(activity, "loginSuccess")), user.getType());
        FloatBall.getInstance(GameSdkCore.getInstance().getActivity()).setUserMessageShowBall();
        FloatBall.getInstance(GameSdkCore.getInstance().getActivity()).showFloatBall(user.getType());
        GameSdkCore.getInstance().checkInitState();
        // The notice dialog opens only when the stored login data has non-empty opennews text.
        if (!TextUtils.isEmpty(GameSdkCore.getInstance().getLoginBean().getOpennews())) {
            new NoticeDialog(GameSdkCore.getInstance().getActivity()).show();
        }
        OnLoginListener listener = GameSdkCore.getInstance().getLoginListener();

        // With a chosen sub-account, its suid replaces the account uid as the id reported to the
        // game; the token is the account's in both branches, and adult status is passed as fcm >
        // 0.
        User.SuserBean suserBean = user.getSuserBean();
        Map<String, Object> retMap = new HashMap<>();
        if (suserBean != null) {
            retMap.put("userId", suserBean.getSuid());
            retMap.put("userToken", user.getToken());
            listener.loginSuccess(suserBean.getSuid(), user.getToken(), user.getFcm() > 0);
        } else {
            retMap.put("userId", user.getUid());
            retMap.put("userToken", user.getToken());
            listener.loginSuccess(user.getUid(), user.getToken(), user.getFcm() > 0);

        }
        // extra joins the map only when non-empty, so listeners cannot rely on that key.
        if (!TextUtils.isEmpty(user.getExtra())) {
            retMap.put("extra", user.getExtra());
        }
        // Both listener forms fire, loginSuccess with separate values first, then onLoginSuccess
        // with the map.
        listener.onLoginSuccess(retMap);
    }

    /**
     * 开始登录
     */
    public void startLogin() {
        User user = GameSdkCore.getInstance().getUser();
        // With sub-accounts turned off (opensuser 0), selection is skipped and no SuserBean is set
        // by this method.
        if (GameSdkCore.getInstance().getInitBean().getOpensuser() == 0) {
            checkFcmAndLogin();
            return;
        }

        // The last chosen suid is kept under suserUser1 in the jjyxUserKey store and is only
        // consulted when the account has more than one sub-account.
        SpUtils spUtils = SpUtils.getInstance(StorageKeys.jjyxUserKey);
        String savedSuid = spUtils.getString("suserUser1", null);

        User.SuserBean suser = null;
        List<User.SuserBean> suserList = user.getSuser();
        if (suserList != null && suserList.size() > 0) {
            // A lone sub-account is taken only if its status is 1; with several, the saved suid
            // must match one whose status is 1. Example: two sub-accounts and no saved suid leave
            // suser null, so the chooser opens.
            if (suserList.size() == 1) {
                //只有一个子账号时默认取登录的子账号
                for (User.SuserBean temp : suserList) {
                    if (temp.getStatus() == 1) {
                        suser = temp;
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(savedSuid)) {
                for (User.SuserBean temp : suserList) {
                    if (savedSuid.equals(temp.getSuid()) && temp.getStatus() == 1) {
                        suser = temp;
                        break;
                    }
                }
            }
        }

        // The chooser is ContainerActivity with action 24; login continues only on RESULT_OK, and
        // any other result ends the flow here with no listener call.
        if (suser == null) {
            // 打开子账号选择页，返回选中的子账号
            Bundle bundle = new Bundle();
            Intent intent = new Intent(GameSdkCore.getInstance().getActivity(), ContainerActivity.class);
            bundle.putInt("action", 24);
            intent.putExtras(bundle);
            OnResultBus.start(GameSdkCore.getInstance().getActivity()).call(intent).subscribe(new ResponseObserver<Result>() {
                @Override
                public void onNext(Result result) {
                    if (Activity.RESULT_OK == result.resultCode) {
                        // The chosen sub-account arrives serialized under SuserBean; it is set on
                        // the current user and its suid saved for the next login before the fcm
                        // check runs.
                        User.SuserBean suserBean = (User.SuserBean) result.data.getSerializableExtra("SuserBean");
                        GameSdkCore.getInstance().getUser().setSuserBean(suserBean);
                        SpUtils.getInstance(StorageKeys.jjyxUserKey).putString("suserUser1", suserBean.getSuid());
                        checkFcmAndLogin();
                    }
                }
            });
        } else {
            user.setSuserBean(suser);
            checkFcmAndLogin();
        }
    }

    /**
     * Tags crash reports with the sub-account, then gates completion on real-name status: fcm 1
     * completes at once, and any other value opens AutonymDialog first.
     */
    private void checkFcmAndLogin() {
        User user = GameSdkCore.getInstance().getUser();
        User.SuserBean suserBean = user.getSuserBean();
        if (suserBean != null) {
            BuglyManager.putUserData("Suid", suserBean.getSuid());
            BuglyManager.putUserData("Sname", suserBean.getSname());
        }
        if (user.getFcm() == 1) {
            completeLogin();
        } else {
            new AutonymDialog(GameSdkCore.getInstance().getActivity(), user, new AutonymDialog.Listener() {
                @Override
                public void onCloseClick(AutonymDialog dialog) {
                    dialog.dismiss();
                    // Closing the dialog still completes login, with a toast, when the init data's
                    // realname is 0; otherwise the SDK logs out.
                    if (GameSdkCore.getInstance().getInitBean().getRealname() == 0) {
                        ToastUtils.show("未实名用户，仅提供限时体验");
                        completeLogin();
                    } else {
                        GameSdkCore.getInstance().logout();
                    }
                }

                @Override
                public void onCardClick(AutonymDialog dialog) {
                    new RealNameDialog(GameSdkCore.getInstance().getActivity(), null, new PublicBean<Integer>() {
                        @Override
                        public void onCallback(Integer result) {
                            // Only a result of 1 counts; fcm is then set to 1 on the current user
                            // so the finished login reports the user as verified.
                            if (result == 1) {
                                BaseDialog.dismissAll();
                                GameSdkCore.getInstance().getUser().setFcm(1);
                                completeLogin();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * type tags the route: 1 password, 2 token refresh, 3 username registration, 4 phone
     * registration, 5 SMS code. Only type 2 copies type, username and password from the UserStore
     * entry with the same uid, so that entry is expected to exist.
     */
    public void completeAccountLogin(int type, User user) {
        if (type == 2) {
            User storedUser = UserStore.getInstance().findUser(user.getUid());
            user.setType(storedUser.getType());
            user.setUsername(storedUser.getUsername());
            user.setPasswd(storedUser.getPasswd());
        }
        // Set before startLogin because every later step reads the user back from GameSdkCore
        // rather than from this parameter.
        GameSdkCore.getInstance().setUser(user);
        UserStore.getInstance().saveUser(user);
        startLogin();

    }

    /**
     * Refreshes a stored user's token; success continues as a type-2 login, while any error turns
     * quick login off and falls back to the SDK's own login with the same listener.
     */
    public void autoLogin(final User user) {
        GameApi.getInstance()
                .refreshToken(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryPolicy(0, 500))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onNext(User result) {
                        BaseDialog.dismissAll();
                        completeAccountLogin(2, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BaseDialog.dismissAll();
                        GameSdkCore.getInstance().setQuickLoginEnabled(false);
                        GameSdkCore.getInstance().login(GameSdkCore.getInstance().getActivity(), GameSdkCore.getInstance().getLoginListener());
                    }
                });

    }

    /**
     * 使用密码登录
     *
     * @param username 用户名或手机号
     * @param password 用户密码
     */
    public void loginByPassword(final String username, final String password) {
        final Activity activity = GameSdkCore.getInstance().getActivity();
        GameApi.getInstance()
                .getAuthCode()
                .flatMap(new Function<BaseResponse<AuthCodeBean>, ObservableSource<User>>() {
                    @Override
                    public ObservableSource<User> apply(BaseResponse<AuthCodeBean> authCodeBeanBaseResponse) {
                        if (authCodeBeanBaseResponse.isSuccess()) {
                            return GameApi.getInstance().loginByUsername(username, password, authCodeBeanBaseResponse.getResult());
                        }
                        ToastUtils.show(authCodeBeanBaseResponse.getMessage());
                        return Observable.empty();
                    }
                })
                .retryWhen(new RetryPolicy(0, 500))
                .compose(new LoadingTransformer<User>().bindLoading(GameSdkCore.getInstance().getActivity(), activity.getResources().getString(ResUtils.getStringId(activity, "loggingIn"))))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onNext(User result) {
                        // The typed password is stored in its encryptPassword form so a later
                        // type-2 login can copy it from UserStore.
                        result.setPasswd(CryptoUtils.encryptPassword(password));
                        completeAccountLogin(1, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 使用短信验证码注册并登录
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     */
    public void registerByPhone(final String phone, final String password, String verifyCode) {
        GameApi.getInstance()
                .registerByMobile(phone, password, verifyCode)
                .retryWhen(new RetryPolicy(0, 200))
                .compose(new LoadingTransformer<User>().forView(callback))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onNext(User result) {
                        // Same password handling as loginByPassword, completing as type 4.
                        result.setPasswd(CryptoUtils.encryptPassword(password));
                        completeAccountLogin(4, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Overrides onError without calling super, so only the exception message
                        // is toasted.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Same two-step auth-code flow as loginByPassword, but signs in with an SMS code and completes
     * as type 5.
     */
    public void loginByMobileCode(final String mobile, final String smsCode) {
        final Activity activity = GameSdkCore.getInstance().getActivity();
        GameApi.getInstance()
                .getAuthCode()
                .flatMap(new Function<BaseResponse<AuthCodeBean>, ObservableSource<User>>() {
                    @Override
                    public ObservableSource<User> apply(BaseResponse<AuthCodeBean> authCodeBeanBaseResponse) {
                        if (authCodeBeanBaseResponse.isSuccess()) {
                            return GameApi.getInstance().loginByMobileCode(mobile, smsCode, authCodeBeanBaseResponse.getResult());
                        }
                        ToastUtils.show(authCodeBeanBaseResponse.getMessage());
                        return Observable.empty();
                    }
                })
                .retryWhen(new RetryPolicy(0, 500))
                .compose(new LoadingTransformer<User>().bindLoading(GameSdkCore.getInstance().getActivity(), activity.getResources().getString(ResUtils.getStringId(activity, "loggingIn"))))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onNext(User result) {
                        // This route has no password, so an empty string is kept in its place.
                        result.setPasswd("");
                        completeAccountLogin(5, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * 使用用户名和密码注册
     *
     * @param username 用户名
     * @param password 密码
     */
    public void registerAccount(final String username, final String password) {
        GameApi.getInstance()
                .registerAccount(username, password)
                .retryWhen(new RetryPolicy(0, 200))
                .compose(new LoadingTransformer<User>().forView(callback))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onNext(User result) {
                        result.setPasswd(CryptoUtils.encryptPassword(password));
                        // Completes as type 3; error handling is inherited from ResponseObserver.
                        completeAccountLogin(3, result);
                    }
                });
    }
}
