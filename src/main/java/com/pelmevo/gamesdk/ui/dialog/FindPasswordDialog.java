/*
 * Lets a user recover an account by phone: they enter a number, request an SMS code, type the code
 * and confirm, and the accounts tied to that phone are then fetched and handed to a new
 * ResetPasswordDialog. Two text watchers keep phoneValid and codeValid current and switch the
 * confirm button on only when both hold. The get-code label needs a full-length number and a
 * finished countdown. A 60-second CountDownTimer drives that label through onTick, disableGetCode
 * and enableGetCode, and the timer is cancelled when the dialog is dismissed.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.mvp.presenter.UserPresenter;
import com.pelmevo.gamesdk.mvp.view.ServiceView;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.view.PhoneEditText;
import com.pelmevo.gamesdk.ui.view.SimpleTextWatcher;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CountDownTimer;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.util.List;

public class FindPasswordDialog extends BaseDialog implements View.OnClickListener, ServiceView, CountDownTimer.CountDownListener {



    View confirmButton;
    View closeButton;
    View backButton;
    View callsText;
    EditText codeInput;
    PhoneEditText phoneInput;
    TextView getCodeText;

    CountDownTimer countDownTimer;
    UserPresenter presenter;

    /**
     * Set by the two watchers below. Each watcher enables the confirm button only when the other
     * flag is already true, and disables the button when its own input fails.
     */
    boolean phoneValid;
    boolean codeValid;
    /**
     * Stored when confirm is pressed, and read later by the accounts callback built in onClick.
     */
    String phoneNumber;

    public FindPasswordDialog(Context context) {
        super(context);
        dialogView = inflater.inflate(ResUtils.getLayoutId(context, "trl_findpasswrod_layout"),null);
        setContentView(dialogView);
        initViews(context);
        presenter = new UserPresenter(this);
        // The dialog shows itself, so callers such as LoginDialog only construct it.
        show();
    }

    private void initViews(Context context) {
        confirmButton=dialogView.findViewById(ResUtils.getViewId(this.context,"bt_findpass_ok_trl"));
        callsText=dialogView.findViewById(ResUtils.getViewId(this.context,"tv_findpass_calls_trl"));
        getCodeText=dialogView.findViewById(ResUtils.getViewId(this.context,"tv_findpass_getcode_trl"));
        phoneInput=dialogView.findViewById(ResUtils.getViewId(this.context,"et_findpass_phone_trl"));
        codeInput=dialogView.findViewById(ResUtils.getViewId(this.context,"et_findpass_code_trl"));
        closeButton=dialogView.findViewById(ResUtils.getViewId(this.context,"image_findpass_close_trl"));
        backButton=dialogView.findViewById(ResUtils.getViewId(this.context,"image_findpass_back_trl"));
        bindListeners();
        //倒计时60S一个周期
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000,this);
        // Passes the static ApiUrls.accountCodeSentTime, which onSuccess below sets after each
        // sent code, so timer state can carry over between instances of this dialog.
        countDownTimer.resume(ApiUrls.accountCodeSentTime);

    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        callsText.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneWatcher);
        codeInput.addTextChangedListener(codeWatcher);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling on dismiss stops onTick from updating the label of a closed dialog.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

    }


    @Override
    public void onServiceStart() {
        onShowLoading();
    }

    @Override
    public void onServiceLoaded(int status, String message, int callbackType) {
        onHideLoading();
        // Status 0 counts as success. Any other status shows the returned message as a toast.
        if (status != 0 ) {
            ToastUtils.show(message);
        }
    }


    @Override
    public void onTick(final long millisLeft) {
        // Called on each timer tick. The label shows the remaining time as converted by
        // ScreenUtil.toSeconds.
        getCodeText.setText(String.format("重发验证码(%s)", ScreenUtil.toSeconds(millisLeft)));
    }

    @Override
    public void disableGetCode() {

        getCodeText.setEnabled(false);
    }

    @Override
    public void enableGetCode() {

        getCodeText.setText("获取验证码");
        getCodeText.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            dismiss();
        } else if (v.getId() == getCodeText.getId()) {
            String phone = phoneInput.getPhoneText().trim();
            // Requests the SMS code for the trimmed number with type "ret". The request is chained
            // through retryWhen with RetryPolicy and composed with LoadingTransformer for this
            // view before subscribing.
            GameApi.getInstance().sendSmsCode(phone,"ret")
                    .retryWhen(new RetryPolicy(2, 500))
                    .compose(new LoadingTransformer().forView(this))
                    .subscribe(new ResponseObserver(){
                        public void onSuccess(Integer integer) {
                            countDownTimer.start();
                            // The send time is recorded only after success, so a failed request
                            // leaves both the countdown and the stored time unchanged.
                            ApiUrls.accountCodeSentTime=System.currentTimeMillis();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }

                        @Override
                        public void onNext(Object value) {
                            // Each emitted value is cast to Integer and passed to onSuccess. A
                            // value of another type would throw ClassCastException here.
                            onSuccess((Integer) value);
                        }
            });
        }else if(v.getId()==confirmButton.getId()){
            phoneNumber = phoneInput.getPhoneText().trim();
            final String code = codeInput.getText().toString().trim();
            // Asks the presenter for the accounts linked to this phone and code. The callback
            // casts the result to a list of usernames and opens ResetPasswordDialog with the
            // phone, the code and that list.
            presenter.retrieveAccounts(phoneNumber, code, new PublicBean() {
                public void onUsersLoaded(List<String> usernames) {
                    new ResetPasswordDialog(context, phoneNumber, code,usernames );
                }

                @Override
                public void onCallback(Object value) {
                    onUsersLoaded((List<String>) value);
                }
            });
        }else if (v.getId()==callsText.getId()){
            // The presenter was built with this dialog as its ServiceView, whose start and loaded
            // callbacks above show and hide the loading state.
            presenter.loadServicePhones();
        }else if(v.getId()==closeButton.getId()){
            // Close calls BaseDialog.dismissAll, whereas back dismisses only this dialog.
            BaseDialog.dismissAll();
        }


    }

    TextWatcher phoneWatcher = new SimpleTextWatcher(){
        @Override
        public void afterTextChanged(Editable s) {
            dialogView.invalidate();
            // The PhoneEditText format tag is stripped before counting, so only the typed
            // characters count toward the 11 needed. For example, if the tag were a space, "138
            // 0013 8000" leaves 11 characters.
            String text = s.toString().replace(phoneInput.getFormatTag(), "");
            // Get code stays disabled while a countdown runs, even for a full number, so typing
            // cannot re-enable it before the timer finishes.
            if (text.length() < 11 || !countDownTimer.finished) {
                getCodeText.setEnabled(false);
            }else {
                getCodeText.setEnabled(true);
            }
            if (text.length() >= 11) {
                phoneValid = true;
                if (codeValid) {
                    confirmButton.setEnabled(true);
                }
            } else {
                confirmButton.setEnabled(false);
                phoneValid = false;
            }
        }
    };




    TextWatcher codeWatcher =new SimpleTextWatcher(){
        @Override
        public void afterTextChanged(Editable s) {
            dialogView.invalidate();
            String text = s.toString();
            // Any non-empty code passes here. No length beyond one character is checked.
            if (text.length() >= 1) {
                codeValid = true;
                if (phoneValid) {
                    confirmButton.setEnabled(true);
                }
            } else {
                confirmButton.setEnabled(false);
                codeValid = false;
            }
        }
    };
}
