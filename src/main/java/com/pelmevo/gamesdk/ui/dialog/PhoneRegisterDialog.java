/*
 * Runs a phone registration form with a password and an SMS code: it requests the code through
 * GameApi and hands registration to LoginPresenter. A 60-second CountDownTimer is resumed on
 * creation, drives the resend label and is cancelled on dismiss. Three TextWatchers and the
 * agreement listener call updateButtonStates, which rebuilds both buttons' enabled state from the
 * current fields. A switch shown only when the init config allows it opens the account-based
 * RegisterDialog. A register log event is sent each time the dialog is built.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.manager.AppLogReporter;
import com.pelmevo.gamesdk.mvp.presenter.LoginPresenter;
import com.pelmevo.gamesdk.mvp.view.PlainView;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.view.PhoneEditText;
import com.pelmevo.gamesdk.ui.view.SimpleTextWatcher;
import com.pelmevo.gamesdk.ui.widget.AgreementCheckLayout;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CountDownTimer;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

/**
 * Dialog for registering with a phone number, a password and an SMS code. It shares the
 * ApiUrls.loginCodeSentTime resend cooldown with PhoneLoginDialog.
 */
public class PhoneRegisterDialog extends BaseDialog implements View.OnClickListener, PlainView, CountDownTimer.CountDownListener {

    /**
     * 手机注册
     */
    EditText codeEdit;
    /**
     * Serves as both the send-code button and the countdown label; onTick, enableGetCode and
     * updateButtonStates rewrite it.
     */
    TextView getCodeText;
    View goButton;
    PhoneEditText phoneEdit;
    EditText passwordEdit;
    /**
     * Its selected state records whether the password is shown, and onClick flips it.
     */
    ImageView showPassIcon;
    View haveAccountView;
    View registerJoinView;
    AgreementCheckLayout agreementLayout;
    View closeButton;
    View backButton;

    /**
     * Built once per dialog with a 60000 ms span and a 1000 ms tick; its finished flag gates the
     * send-code button.
     */
    CountDownTimer countDownTimer;

    /**
     * Receives this dialog as its PlainView, so presenter results come back to the methods here.
     */
    LoginPresenter presenter;

    public PhoneRegisterDialog(Context context) {
        super(context);
        // Set before initViews, since every ResUtils view lookup there reads this.context.
        this.context = context;
        presenter = new LoginPresenter(this);
        contentView = inflater.inflate(ResUtils.getLayout(context, "trl_phoneregiter_layout"), null);
        setContentView(contentView);
        initViews(context);
        // Reported when the dialog is constructed, before the user has tried to register.
        AppLogReporter.reportRegister("register", false);
    }

    private void initViews(Context context) {
        goButton = contentView.findViewById(ResUtils.getViewId(this.context, "bt_phoneregiter_go_trl"));
        haveAccountView = contentView.findViewById(ResUtils.getViewId(this.context, "tv_phoneregiter_haveduser_trl"));
        registerJoinView = contentView.findViewById(ResUtils.getViewId(this.context, "tv_phoneregiter_jjregiter_trl"));
        // The switch to account registration is shown only when the init bean's
        // getOpenaccountreg() returns 1; otherwise it is GONE, though its click listener is still
        // bound.
        registerJoinView.setVisibility(GameSdkCore.getInstance().getInitBean().getOpenaccountreg() == 1 ? View.VISIBLE : View.GONE);
        getCodeText = contentView.findViewById(ResUtils.getViewId(this.context, "tv_phoneregiter_getcode_trl"));
        phoneEdit = contentView.findViewById(ResUtils.getViewId(this.context, "et_phoneregiter_phone_trl"));
        passwordEdit = contentView.findViewById(ResUtils.getViewId(this.context, "trl_phoneregiter_layout_pass"));
        showPassIcon = contentView.findViewById(ResUtils.getViewId(this.context, "trl_phoneregiter_layout_showpass"));
        codeEdit = contentView.findViewById(ResUtils.getViewId(this.context, "et_phoneregiter_code_trl"));
        agreementLayout = contentView.findViewById(ResUtils.getViewId(this.context, "trl_login_layout_AgreementCheckLayout"));
        closeButton = contentView.findViewById(ResUtils.getViewId(this.context, "image_phoneregiter_close_trl"));
        backButton = contentView.findViewById(ResUtils.getViewId(this.context, "image_phoneregiter_back_trl"));
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000, this);
        }
        // Resumes from the shared last-send time, so a cooldown started in the login dialog also
        // blocks sending here.
        countDownTimer.resume(ApiUrls.loginCodeSentTime);
        bindListeners();
        // Stops the timer once the dialog is gone, so it no longer writes to its label.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelTimer();
            }
        });
    }

    /**
     * Each of the three watchers redraws the content view and re-evaluates the buttons after an
     * edit.
     */
    TextWatcher phoneWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            contentView.invalidate();
            updateButtonStates();
        }
    };

    TextWatcher passwordWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            contentView.invalidate();
            updateButtonStates();
        }
    };

    TextWatcher codeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            contentView.invalidate();
            updateButtonStates();
        }
    };

    private void bindListeners() {
        goButton.setOnClickListener(this);
        haveAccountView.setOnClickListener(this);
        registerJoinView.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        showPassIcon.setOnClickListener(this);
        codeEdit.addTextChangedListener(codeWatcher);
        // The callback value is cast to Boolean but unused, because updateButtonStates rereads
        // isAgreementSelect directly.
        agreementLayout.setCheckListener(new PublicBean() {

            public void onCheckChanged(Boolean isCheck) {
                updateButtonStates();
            }

            @Override
            public void onCallback(Object o) {
                onCheckChanged((Boolean) o);
            }
        });
    }

    /**
     * Example: an 11-digit phone, an 8-character password, a 4-digit code and a checked agreement
     * enable go, even mid-cooldown. A 21-character password disables it.
     */
    private void updateButtonStates() {
        Boolean phoneReady= false,passwordReady = false, codeReady = false;
        if (phoneEdit.getPhoneText().length() >= 11 && countDownTimer.finished) {
            phoneReady = true;
        }
        getCodeText.setEnabled(phoneReady);

        // phoneReady is recomputed without the timer condition, so registering is allowed during the
        // cooldown.
        if (phoneEdit.getPhoneText().length() >= 11) {
            phoneReady = true;
        } else {
            phoneReady = false;
        }
        // The 6 to 20 range is checked on the raw text, while onClick sends the trimmed password.
        if (passwordEdit.getText().toString().length() >= 6 && passwordEdit.getText().toString().length() <= 20) {
            passwordReady = true;
        } else {
            passwordReady = false;
        }
        if (codeEdit.getText().toString().length() >= 1) {
            codeReady = true;
        } else {
            codeReady = false;
        }
        goButton.setEnabled(phoneReady && passwordReady && codeReady && agreementLayout.isAgreementSelect());
    }

    public void cancelTimer() {
        countDownTimer.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // ScreenUtil.toSeconds turns the remaining milliseconds into the countdown shown in the
        // label.
        getCodeText.setText(String.format("重发验证码(%s)", ScreenUtil.toSeconds(millisUntilFinished)));
    }

    @Override
    public void disableGetCode() {
        getCodeText.setEnabled(false);
    }

    @Override
    public void enableGetCode() {
        // Restores the initial label that onTick replaced and re-enables the button.
        getCodeText.setText("获取验证码");
        getCodeText.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == registerJoinView.getId()) {
            // Opens the account registration dialog on top, without dismissing this one.
            new RegisterDialog(context).show();
        } else if (v.getId() == backButton.getId()) {
            dismiss();
        } else if (v.getId() == getCodeText.getId()) {
            String phone = phoneEdit.getPhoneText().trim();
            // The "reg" type marks the code as being for registration. RetryPolicy(2, 500) governs
            // resubscription on error, and LoadingTransformer shows loading while the call runs.
            GameApi.getInstance().sendSmsCode(phone, "reg")
                    .retryWhen(new RetryPolicy(2, 500))
                    .compose(new LoadingTransformer().forView(PhoneRegisterDialog.this))
                    .subscribe(new ResponseObserver() {

                        public void onSuccess(Integer s) {
                            // The cooldown and the shared timestamp change only after a successful
                            // send, so a failed request leaves the button usable.
                            countDownTimer.start();
                            ApiUrls.loginCodeSentTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }

                        @Override
                        public void onNext(Object o) {
                            // Casts the raw value from ResponseObserver to Integer before handing
                            // it to onSuccess.
                            onSuccess((Integer) o);
                        }
                    });
        } else if (v.getId() == goButton.getId()) {
            // Repeats the agreement check that already gates the button, so the prompt cannot be
            // skipped.
            if (!agreementLayout.isAgreementSelect()) {
                ToastUtils.show("请阅读并同意《用户协议》和《隐私政策》");
                return;
            }
            String phone = phoneEdit.getPhoneText().trim();
            String password = passwordEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            // Phone, password and code are all trimmed before they are passed to registerByPhone.
            presenter.registerByPhone(phone, password, code);
        } else if (v.getId() == haveAccountView.getId()) {
            // Dismisses only this dialog, uncovering whatever dialog lies beneath it.
            dismiss();
        } else if (v.getId() == closeButton.getId()) {
            // Unlike back, close goes through BaseDialog.closeAll.
            closeAll();
        } else if (v.getId() == registerJoinView.getId()) {
            dismiss();
        } else if (v.getId() == backButton.getId()) {
            dismiss();
        } else if (v.getId() == showPassIcon.getId()) {
            // Flips the icon's selected state first, then shows or hides the password to match it.
            showPassIcon.setSelected(!showPassIcon.isSelected());
            ScreenUtil.setPasswordVisible(passwordEdit, showPassIcon.isSelected());
        }
    }

}
