/*
 * Binds a username and password to the current SDK user. onClick checks both fields and sends the
 * username with a hashed password to GameApi.bindAccount, with retries and a loading dialog. On
 * success it decrypts the returned user JSON with the response's secret. It copies the token,
 * username, type, secret and an encoded password onto the shared GameSdkCore user, saves it
 * through UserStore and goes back. The password toggle flips its selected state and shows or hides
 * the password to match.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.LoginBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.manager.UserStore;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;
import com.pelmevo.gamesdk.utils.JsonUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.util.HashMap;
import java.util.Map;

public class BindUserFragment extends BaseFragment implements View.OnClickListener {

    View submitButton;
    View passwordToggle;
    EditText nameInput;
    EditText passwordInput;

    /**
     * This must run before any click, because onClick compares against the ids of these views.
     */
    private void bindViews(Context context){
        submitButton = rootView.findViewById(ResUtils.getId(context,"bt_bind_user_commit_jjyx"));
        passwordToggle = rootView.findViewById(ResUtils.getId(context,"iv_bind_user_jjyx"));
        nameInput = rootView.findViewById(ResUtils.getId(context,"et_bind_user_name_jjyx"));
        passwordInput = rootView.findViewById(ResUtils.getId(context,"et_bind_user_pass_jjyx"));
        setListeners();
    }

    private void setListeners(){
        submitButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
    }

    @Override
    public String getLayoutName() {
        return "trl_bind_user_layout";
    }

    @Override
    public void initView() {
        setTitle("绑定账号");
        bindViews(context);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == submitButton.getId()){
            // These are final so the anonymous observer can still read pswd after the request
            // returns, when it is encoded again for local storage.
            final String name = nameInput.getText().toString();
            final String pswd = passwordInput.getText().toString();
            // Holds the field that failed the check; it stays null only on the request path, which
            // returns before the focus call below.
            EditText currTxt = null;
            if(TextUtils.isEmpty(name)){
                nameInput.setError("用户名不能为空");
                currTxt = nameInput;
            }else if(TextUtils.isEmpty(pswd))
            {
                passwordInput.setError("密码不能为空");
                currTxt = passwordInput;
            }else{
                Map<String, String> param = new HashMap<>();
                param.put("username", name);
                // The server gets CryptoUtils.hashPassword of the password, while onNext stores
                // CryptoUtils.encodePassword of it; the two are separate transforms.
                param.put("passwd", CryptoUtils.hashPassword(pswd));
                GameApi.getInstance().bindAccount(param)
                        .retryWhen(new RetryPolicy(4L, 500L))
                        .compose(new LoadingTransformer().bindLoading(this.activity, "正在绑定..."))
                        .subscribe(new ResponseObserver<BaseResponse<LoginBean>>( ){

                            @Override
                            public void onNext(BaseResponse<LoginBean> loginResult) {
                                if(loginResult.isSuccess()){
                                    LoginBean bean = loginResult.getResult();
                                    // The user payload arrives encrypted and is decrypted with the
                                    // secret from the same response before JSON parsing into User.
                                    String decStr = CryptoUtils.decrypt(bean.getUser(), bean.getSecrect());
                                    User loginUser = JsonUtils.fromJson(decStr, User.class);
                                    // The shared user object is changed in place, not replaced, so
                                    // any field not copied below keeps its earlier value.
                                    User user = GameSdkCore.getInstance().getUser();
                                    user.setPasswd(CryptoUtils.encodePassword(pswd));
                                    user.setSecrect(bean.getSecrect());
                                    user.setToken(loginUser.getToken());
                                    user.setUsername(loginUser.getUsername());
                                    user.setType(loginUser.getType());
                                    // The user is saved only after every field is set, so the
                                    // stored user matches the one in memory.
                                    UserStore.getInstance().saveUser(user);
                                    ToastUtils.showSuccess("绑定成功");
                                    activity.onBackPressed();
                                }else{
                                    ToastUtils.showMessage(loginResult.getMessage());
                                }
                            }
                        });
                return;
            }
            currTxt.setFocusable(true);
        }else if(v.getId() == passwordToggle.getId()){
            // The selected state flips first, and the password visibility is then set from the new
            // state, so the two always agree.
            passwordToggle.setSelected(!passwordToggle.isSelected());
            ScreenUtil.setPasswordVisible(passwordInput,passwordToggle.isSelected());
        }
    }
}
