/*
 * Registers an account from a name and a password and leaves the request to LoginPresenter. A
 * shared text watcher and the agreement check listener both call refreshState. It shows the clear
 * button while the name is non-empty and enables register only when the agreement is checked, the
 * name has at least 5 characters and the password at least 6. A register click checks the name and
 * password again before calling the presenter; the other views dismiss, close all dialogs or
 * switch to the login dialog. The constructor reports a register event but does not show the
 * dialog.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.manager.AppLogReporter;
import com.pelmevo.gamesdk.mvp.presenter.LoginPresenter;
import com.pelmevo.gamesdk.mvp.view.PlainView;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.view.SimpleTextWatcher;
import com.pelmevo.gamesdk.ui.widget.AgreementCheckLayout;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;

public class RegisterDialog extends BaseDialog implements View.OnClickListener, PlainView {
    View layoutView;
    View phoneLoginLink;
    EditText nameInput;
    EditText passwordInput;
    View closeButton;
    View registerButton;
    View backButton;
    View haveUserLink;
    View passwordToggle;
    View clearButton;
    AgreementCheckLayout agreementLayout;
    LoginPresenter presenter;
    /**
     * Matches names made only of digits, such as "12345"; "abc12" does not match.
     */
    String numericPattern = "^\\d+$";

    public RegisterDialog(Context context) {
        super(context);
        this.layoutView = this.inflater.inflate(ResUtils.getLayoutId(context, "trl_regiter_layout"), null);
        this.setContentView(this.layoutView);
        this.presenter = new LoginPresenter(this);
        this.registerButton = this.layoutView.findViewById(ResUtils.getResId(this.context, "bt_regiter_go_trl"));
        this.passwordToggle = this.layoutView.findViewById(ResUtils.getResId(this.context, "image_regiter_openpassword_trl"));
        this.haveUserLink = this.layoutView.findViewById(ResUtils.getResId(this.context, "tv_regiter_haveduser_trl"));
        this.phoneLoginLink = this.layoutView.findViewById(ResUtils.getResId(this.context, "tv_regiter_gophonelogin_trl"));
        this.nameInput = this.layoutView.findViewById(ResUtils.getResId(this.context, "et_regiter_name_trl"));
        this.passwordInput = this.layoutView.findViewById(ResUtils.getResId(this.context, "et_regiter_passwrod_trl"));
        this.closeButton = this.layoutView.findViewById(ResUtils.getResId(this.context, "image_regiter_close_trl"));
        this.backButton = this.layoutView.findViewById(ResUtils.getResId(this.context, "image_regiter_back_trl"));
        this.clearButton = this.layoutView.findViewById(ResUtils.getResId(this.context, "image_regiter_clear_trl"));
        this.agreementLayout = this.layoutView.findViewById(ResUtils.getResId(this.context, "trl_login_layout_AgreementCheckLayout"));
        // The phone-login link is visible only when the init config's openmobilereg is 1.
        this.phoneLoginLink.setVisibility(GameSdkCore.getInstance().getInitBean().getOpenmobilereg() == 1 ? View.VISIBLE : View.GONE);
        this.bindListeners();
        // Toggling the agreement calls refreshState at once, so the register button follows the
        // checkbox.
        this.agreementLayout.setCheckListener(new PublicBean<Boolean>() {
            public void onCheckChanged(Boolean checked) {
                RegisterDialog.this.refreshState();
            }

            @Override
            public void onCallback(Boolean checked) {
                onCheckChanged(checked);
            }
        });
        AppLogReporter.reportRegister("register", false);
    }

    private void refreshState() {
        layoutView.invalidate();
        String nameString = nameInput.getText().toString();
        String passwordString = passwordInput.getText().toString();
        // The length counts the untrimmed text, so a single typed space already shows the clear
        // button.
        int nameLength = this.nameInput.length();
        if (nameLength > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        // With name "abcde", password "123456" and the agreement checked the button is enabled;
        // unchecking the agreement or deleting one character from either field disables it.
        this.registerButton.setEnabled(agreementLayout.isAgreementSelect() && nameString.length() >= 5 && passwordString.length() >= 6);
    }

    TextWatcher watcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            RegisterDialog.this.refreshState();
        }
    };

    private void bindListeners() {
        phoneLoginLink.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        haveUserLink.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        this.nameInput.addTextChangedListener(this.watcher);
        this.passwordInput.addTextChangedListener(this.watcher);
    }

    @Override
    public void onClick(View view) {
        // The phone-login link and the back button both only dismiss this dialog.
        if (view.getId() == this.phoneLoginLink.getId()) {
            this.dismiss();
        } else if (view.getId() == this.haveUserLink.getId()) {
            switchDialog(LoginDialog.class);
        } else if (view.getId() == this.backButton.getId()) {
            this.dismiss();
        } else if (view.getId() == this.closeButton.getId()) {
            closeAll();
        } else if (view.getId() == this.registerButton.getId()) {
            // The name is trimmed before the digits check, while the enable rule counted the
            // untrimmed name. So " 1234 " (6 characters) enables the button and is then rejected
            // as all digits.
            String accountName = nameInput.getText().toString().trim();
            String errorMessage = null;

            if (accountName.matches(this.numericPattern)) {
                errorMessage = "账号不能纯数字";
            } else if (!agreementLayout.isAgreementSelect()) {
                errorMessage = "请阅读并同意《用户协议》和《隐私政策》";
            } else {
                String password = this.passwordInput.getText().toString().trim();
                // Trimming removes only outer spaces, so "ab cdef" is rejected for its inner space
                // while " abcdef " is sent as "abcdef".
                if (!password.contains(" ")) {
                    this.presenter.registerAccount(accountName, password);
                    return;
                }
                errorMessage = "密码不可含空格";
            }

            ToastUtils.showToast(errorMessage);
        } else if (view.getId() == this.passwordToggle.getId()) {
            // The toggle's selected state records whether the password is shown; it flips first
            // and the new state is applied to the field.
            this.passwordToggle.setSelected(!this.passwordToggle.isSelected());
            ScreenUtil.setPasswordVisible(this.passwordInput, this.passwordToggle.isSelected());
        } else if (view.getId() == this.clearButton.getId()) {
            // Clearing the name fires the shared watcher, which hides this button and disables
            // register.
            this.nameInput.setText("");
        }
    }
}
