/*
 * Presents account-and-password sign-in and routes to the other entry points: phone or account
 * registration depending on the init flags, phone-code login, password recovery, and a dropdown of
 * stored accounts. On creation it prefills the last used account and its decrypted password from
 * UserStore, then reports a login event. One text watcher on both fields, plus the agreement
 * checkbox callback, funnel into updateLoginButton. That method gates the login button and toggles
 * the clear and show-password icons. Sign-in itself is delegated to LoginPresenter, which has this
 * dialog as its PlainView.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.manager.AppLogReporter;
import com.pelmevo.gamesdk.manager.UserStore;
import com.pelmevo.gamesdk.mvp.presenter.LoginPresenter;
import com.pelmevo.gamesdk.mvp.view.PlainView;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.popup.UserManagerPopupWindow;
import com.pelmevo.gamesdk.ui.widget.AgreementCheckLayout;
import com.pelmevo.gamesdk.ui.widget.LoadingDialog;
import com.pelmevo.gamesdk.ui.view.SimpleTextWatcher;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.List;

public class LoginDialog extends BaseDialog implements View.OnClickListener ,PlainView {

    
    private View registerButton;
    private View loginButton;

    private View phoneLoginButton;

    private View forgotPasswordButton;
    private View dropdownButton;

    private ImageView userTypeIcon;
    private View closeButton;

    private View clearButton;
    private View passwordToggle;

    private EditText accountInput;
    private EditText passwordInput;

    private AgreementCheckLayout agreementLayout;
    

    private final LoginPresenter loginPresenter;
    

    /**
     * Set when the stored-account dropdown opens. dismissAccountPopup closes the popup and clears
     * this reference.
     */
    UserManagerPopupWindow accountPopup;

    private LoadingDialog loadingDialog;

    private boolean phoneValid;
    private boolean codeValid;

    private View rootView;


    public LoginDialog(Context context) {
        super(context);
        
        rootView = inflater.inflate(ResUtils.getLayoutId(context, "trl_login_layout"),null);
        setContentView(rootView);
        loadingDialog = new LoadingDialog(context);
        
        loginPresenter = new LoginPresenter(this);
        
        // Views and watchers must exist before the prefill below. Because the watchers are already
        // attached, setting the saved text triggers updateLoginButton, so the button and icons
        // match the prefilled values.
        initViews();

        User lastUser = UserStore.getInstance().getLastUser();

        if (lastUser != null) {
            accountInput.setText(lastUser.getUsername());
            if (!TextUtils.isEmpty(lastUser.getPasswd())) {
                // The stored value is passed through CryptoUtils.decrypt before display. An empty
                // stored password leaves the field blank.
                passwordInput.setText(CryptoUtils.decrypt(lastUser.getPasswd()));
            }
        }

        AppLogReporter.reportLogin("login", false);
    }

    private void initViews() {


        registerButton = rootView.findViewById(ResUtils.getViewId(context, "bt_login_regiter_trl"));
        loginButton = rootView.findViewById(ResUtils.getViewId(context, "bt_login_gologin_trl"));
        phoneLoginButton=rootView.findViewById(ResUtils.getViewId(context,"trl_login_layout_tv_phonecode_login"));
        forgotPasswordButton = rootView.findViewById(ResUtils.getViewId(context, "tv_login_findview_trl"));
        dropdownButton = rootView.findViewById(ResUtils.getViewId(context, "image_login_showlist_trl"));
        userTypeIcon = rootView.findViewById(ResUtils.getViewId(context, "image_login_usertypeion_trl"));
        closeButton = rootView.findViewById(ResUtils.getViewId(context, "image_login_close_trl"));
        clearButton= rootView.findViewById(ResUtils.getViewId(context, "image_login_user_clear_trl"));
        passwordToggle = rootView.findViewById(ResUtils.getViewId(context, "image_login_passopen_trl"));
        accountInput = rootView.findViewById(ResUtils.getViewId(context, "et_login_name_trl"));
        passwordInput = rootView.findViewById(ResUtils.getViewId(context, "et_login_passwrod_trl"));
        agreementLayout = rootView.findViewById(ResUtils.getViewId(context, "trl_login_layout_AgreementCheckLayout"));
        // The phone-code login entry appears only when the init config's openmobilereg flag equals
        // 1. The same flag also selects phone registration in onClick.
        phoneLoginButton.setVisibility((GameSdkCore.getInstance().getInitBean().getOpenmobilereg()==1)?View.VISIBLE:View.GONE);

        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });


        registerButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        dropdownButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);

        accountInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
        // The agreement checkbox reports its new state as a Boolean through onCallback. That value
        // is forwarded so that toggling the box re-evaluates the login button.
        agreementLayout.setCheckListener(new PublicBean() {
            public void onCheckChanged(Boolean checked) {
                updateLoginButton();
            }

            @Override
            public void onCallback(Object value) {
                onCheckChanged((Boolean) value);
            }
        });

    }

    private void updateLoginButton() {
        int userLen = this.accountInput.getText().toString().length();
        int passwordLen = this.passwordInput.getText().toString().length();
        rootView.invalidate();

        // Login needs at least 5 account characters, at least 6 password characters and the
        // agreement checked. For example, "player"/"12345" stays disabled because the password has
        // 5 characters; typing one more enables the button.
        this.loginButton.setEnabled(userLen >= 5 && passwordLen >= 6 && agreementLayout.isAgreementSelect());
        // The clear icon and the show-password icon each appear only while their own field is
        // non-empty.
        if (userLen > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
        }
        if(passwordLen>0){
            this.passwordToggle.setVisibility(View.VISIBLE);
        }else {
            this.passwordToggle.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isInterceptingBack() {
        // Answers false to BaseDialog's query about intercepting the back key.
        return false;
    }
    
    
    private void dismissAccountPopup() {
        if (accountPopup != null) {
            accountPopup.dismiss();
            accountPopup=null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==closeButton.getId()){
            dismiss();
        }else if( id==registerButton.getId()){
            // Registration prefers the phone flow: openmobilereg of 1 wins even when
            // openaccountreg is also 1. When neither flag is 1, a toast reports that registration
            // is not open.
            if (GameSdkCore.getInstance().getInitBean().getOpenmobilereg() == 1) {
                new PhoneRegisterDialog(context).show();
            }else if(GameSdkCore.getInstance().getInitBean().getOpenaccountreg() == 1){
                new RegisterDialog(context).show();
            }else{
                ToastUtils.show("注册入口未开放");
            }
        }else if(id==phoneLoginButton.getId()){
            new PhoneLoginDialog(context).show();
            return;
        }else if(id==loginButton.getId()){
            // The agreement is checked again at click time, so a login request is only sent while
            // the box is selected.
            if (agreementLayout.isAgreementSelect()) {
                loginPresenter.loginByPassword(accountInput.getText().toString(),passwordInput.getText().toString());
            } else {
                ToastUtils.show("请阅读并同意《用户协议》和《隐私政策》");
            }
            return;
        }else if(id==clearButton.getId()){
            this.accountInput.setText("");
            dismissAccountPopup();
            return;
        }else if(id==passwordToggle.getId()){
            //切换状态
            this.passwordToggle.setSelected(!this.passwordToggle.isSelected());

            // Selected means visible. The toggle flips first and the transformation follows its
            // new state: plain text when selected, masked text otherwise.
            this.passwordInput.setTransformationMethod(passwordToggle.isSelected() ?
                    HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the password.
            this.passwordInput.setSelection(this.passwordInput.getText().length());

        }else if(id==dropdownButton.getId()){
            List<User> users = UserStore.getInstance().getUsers();
            // The dropdown opens only when UserStore holds at least one account. Otherwise the
            // click does nothing.
            if(users!=null&&users.size()!=0){
                accountPopup = new UserManagerPopupWindow(context,  new PublicBean() {
                    // Choosing an account fills its username and, if one is stored, its decrypted
                    // password. For accounts stored without a password the field is cleared. The
                    // popup then closes.
                    public void onUserSelected(User user) {
                        LoginDialog.this.accountInput.setText(user.getUsername());
                        if (TextUtils.isEmpty(user.getPasswd())) {
                            LoginDialog.this.passwordInput.setText("");
                        } else {
                            LoginDialog.this.passwordInput.setText( CryptoUtils.decrypt(user.getPasswd()));
                        }
                        dismissAccountPopup();
                    }

                    @Override
                    public void onCallback(Object value) {
                        onUserSelected((User) value);
                    }
                });
                accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dropdownButton.setRotation(0);
                    }
                });
                // The arrow turns to 180 degrees while the popup is open, and the popup's dismiss
                // listener resets it to 0 however the popup closes.
                dropdownButton.setRotation(180);
                accountPopup.showAsDropDown(accountInput,-110,0, Gravity.CENTER);
            }
        }else if(id==forgotPasswordButton.getId()){
            // FindPasswordDialog calls show() in its own constructor, so no show call is needed
            // here.
            new FindPasswordDialog(context);
        }


    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hints are applied each time the window gains focus.
        if (hasFocus) {
            accountInput.setHint("请输入账号/手机号");
            passwordInput.setHint("请输入登录密码");
        }
    }

    SimpleTextWatcher inputWatcher =new SimpleTextWatcher(){
        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

}
