/*
 * Runs a phone-number and SMS-code login form: it requests the code itself through GameApi and
 * hands the actual login to LoginPresenter. A 60-second CountDownTimer drives the resend label
 * through onTick and enableGetCode. The timer is resumed when the dialog is built and cancelled
 * when it is dismissed. The two TextWatchers and the agreement check listener all call
 * updateButtonStates. That method recomputes both buttons from scratch on each change, so their
 * enabled state depends only on the current input, the agreement box and countDownTimer.finished.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.net.GameApi;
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
 * Dialog for logging in with a phone number and an SMS code. The resend cooldown is keyed on
 * ApiUrls.loginCodeSentTime, which PhoneRegisterDialog also reads and writes.
 */
public class PhoneLoginDialog extends BaseDialog implements View.OnClickListener, PlainView, CountDownTimer.CountDownListener {

    /**
     * 手机登录
     */
    EditText codeEdit;
    /**
     * Acts as both the send-code button and the countdown label, so onTick, enableGetCode,
     * disableGetCode and updateButtonStates all rewrite its text or enabled state.
     */
    TextView getCodeText;
    View goButton;
    PhoneEditText phoneEdit;
    AgreementCheckLayout agreementLayout;
    View closeButton;
    View backButton;

    /**
     * Built with a 60000 ms span and a 1000 ms tick, so onTick fires about once a second;
     * updateButtonStates reads its finished flag to gate the send-code button.
     */
    CountDownTimer countDownTimer;

    /**
     * Given this dialog as its PlainView, so the presenter reports back through the PlainView
     * methods implemented here.
     */
    LoginPresenter presenter;

    public PhoneLoginDialog(Context context) {
        super(context);
        // Must be set before initViews, because every ResUtils lookup there reads this.context.
        this.context = context;
        presenter = new LoginPresenter(this);
        // The layout is looked up by its string name at run time, so renaming the resource breaks
        // this only when the dialog is opened.
        contentView = inflater.inflate(ResUtils.getLayout(context, "trl_phonelogin_layout"), null);
        setContentView(contentView);
        // Runs after setContentView because it finds all views inside contentView.
        initViews(context);
    }

    private void initViews(Context context) {
        goButton = contentView.findViewById(ResUtils.getViewId(this.context, "bt_phonelogin_go_trl"));
        getCodeText = contentView.findViewById(ResUtils.getViewId(this.context, "tv_phonelogin_getcode_trl"));
        phoneEdit = contentView.findViewById(ResUtils.getViewId(this.context, "et_phonelogin_phone_trl"));
        codeEdit = contentView.findViewById(ResUtils.getViewId(this.context, "et_phonelogin_code_trl"));
        agreementLayout = contentView.findViewById(ResUtils.getViewId(this.context, "trl_login_layout_AgreementCheckLayout"));
        closeButton = contentView.findViewById(ResUtils.getViewId(this.context, "image_phonelogin_close_trl"));
        backButton = contentView.findViewById(ResUtils.getViewId(this.context, "image_phonelogin_back_trl"));
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000, this);
        }
        // Passing the last send time lets the countdown continue a cooldown that began before this
        // dialog was created.
        countDownTimer.resume(ApiUrls.loginCodeSentTime);
        bindListeners();
        // Cancelling on dismiss stops the timer from updating the label of a dialog that is no
        // longer shown.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelTimer();
            }
        });
    }

    /**
     * After each edit, the content view is redrawn and both buttons are re-evaluated.
     */
    TextWatcher phoneWatcher = new SimpleTextWatcher() {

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

    /**
     * All clicks go to onClick, which tells the views apart by id.
     */
    private void bindListeners() {
        goButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
        // The agreement layout reports through the generic onCallback(Object), cast here to
        // Boolean. The flag itself is unused, since updateButtonStates rereads isAgreementSelect.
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
     * Example: an 11-digit phone while the cooldown runs leaves get-code disabled, but go is
     * enabled once the code is non-empty and the agreement is checked. A 10-digit phone disables
     * both buttons.
     */
    private void updateButtonStates() {
        Boolean phoneReady = false, codeReady = false;
        if (phoneEdit.getPhoneText().length() >= 11 && countDownTimer.finished) {
            phoneReady = true;
        }
        getCodeText.setEnabled(phoneReady);

        // phoneReady is recomputed without the timer condition, so login stays possible while the resend
        // cooldown runs.
        if (phoneEdit.getPhoneText().length() >= 11) {
            phoneReady = true;
        } else {
            phoneReady = false;
        }
        // Any non-empty code counts as ready; its length and digits are not checked here.
        if (codeEdit.getText().toString().length() >= 1) {
            codeReady = true;
        } else {
            codeReady = false;
        }
        goButton.setEnabled(phoneReady && codeReady && agreementLayout.isAgreementSelect());
    }

    /**
     * Also called by the dismiss listener set in initViews.
     */
    public void cancelTimer() {
        countDownTimer.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining milliseconds are formatted by ScreenUtil.toSeconds into the resend label.
        getCodeText.setText(String.format("重发验证码(%s)", ScreenUtil.toSeconds(millisUntilFinished)));
    }

    @Override
    public void disableGetCode() {
        getCodeText.setEnabled(false);
    }

    @Override
    public void enableGetCode() {
        // Puts back the initial label text as well as re-enabling the button, undoing what onTick
        // wrote.
        getCodeText.setText("获取验证码");
        getCodeText.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            dismiss();
        } else if (v.getId() == getCodeText.getId()) {
            String phone = phoneEdit.getPhoneText().trim();
            // The "login" type tells the server which flow the code is for. retryWhen resubscribes
            // on error under RetryPolicy(2, 500), and LoadingTransformer shows loading for this
            // dialog while the request runs.
            GameApi.getInstance().sendSmsCode(phone, "login")
                    .retryWhen(new RetryPolicy(2, 500))
                    .compose(new LoadingTransformer().forView(PhoneLoginDialog.this))
                    .subscribe(new ResponseObserver() {

                        // The cooldown starts only after the server call succeeds. Storing the
                        // time in the static field lets a later dialog resume the same cooldown.
                        public void onSuccess(Integer s) {
                            countDownTimer.start();
                            ApiUrls.loginCodeSentTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Leaves error handling to ResponseObserver; the timer is not started,
                            // so the user can tap again.
                            super.onError(t);
                        }

                        @Override
                        public void onNext(Object o) {
                            // ResponseObserver delivers plain Objects; this casts the value to
                            // Integer and forwards it to onSuccess.
                            onSuccess((Integer) o);
                        }
                    });
        } else if (v.getId() == goButton.getId()) {
            // Checked again here even though the button is disabled without the agreement, so a
            // click can never skip the prompt.
            if (!agreementLayout.isAgreementSelect()) {
                ToastUtils.show("请阅读并同意《用户协议》和《隐私政策》");
                return;
            }
            String phone = phoneEdit.getPhoneText().trim();
            String code = codeEdit.getText().toString().trim();
            presenter.loginByMobileCode(phone, code);
        } else if (v.getId() == closeButton.getId()) {
            // Close uses BaseDialog.closeAll, while back only dismisses this dialog.
            closeAll();
        }
    }

}
