/*
 * Unbind-phone page: it shows the masked bound number from the activity's intent, sends an unbind
 * SMS code on request and submits the entered code to PhoneBindPresenter. It closes the activity
 * when the presenter reports success. A 60-second countdown governs the resend label, and the send
 * time is kept in ApiUrls.bindCodeSentTime, so reopening the page resumes the countdown from it.
 * initView must create the presenter before initData wires the buttons that use it.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.mvp.presenter.PhoneBindPresenter;
import com.pelmevo.gamesdk.mvp.view.BindView;
import com.pelmevo.gamesdk.ui.view.SimpleTextWatcher;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CountDownTimer;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;

/**
 * 解绑手机页
 */

public class UnbindPhoneFragment extends BaseFragment implements BindView, CountDownTimer.CountDownListener {

    EditText codeInput;
    TextView phoneText;
    Button commitButton;
    TextView getCodeButton;
    CountDownTimer countDownTimer;
    PhoneBindPresenter unbindPresenter;
    String mobile;

    /**
     * Enables submit only once the code has at least four characters; for example "123" keeps it
     * disabled and "1234" enables it.
     */
    TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() >= 4) {
                commitButton.setEnabled(true);
            } else {
                commitButton.setEnabled(false);
            }
        }
    };


    private void initData() {

        Bundle bundle = activity.getIntent().getExtras();
        GameSdkCore.getInstance().getUser();
        setTitle("解绑手机");

        // Without a mobile value the method stops here, before any view is found or any listener
        // is set.
        mobile = bundle.getString("mobile");
        if (TextUtils.isEmpty(mobile)) return;
        codeInput = rootView.findViewById(ResUtils.getId(context, "et_bund_trl"));
        commitButton = rootView.findViewById(ResUtils.getId(context, "bt_bund_commit2_trl"));
        phoneText = rootView.findViewById(ResUtils.getId(context, "tv_bund_phone_trl"));
        getCodeButton = rootView.findViewById(ResUtils.getId(context, "tv_bund_getcode_trl"));
        // Keeps the first three and last four digits of an eleven-digit run and stars the middle,
        // so 12345678901 becomes 123******8901; a string with no such run is shown unchanged.
        phoneText.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1******$2"));

        codeInput.addTextChangedListener(textWatcher);
        // Clearing the field runs the watcher once, so the submit button starts disabled.
        codeInput.setText("");

        ButtonClickListener clickListener = new ButtonClickListener();
        getCodeButton.setOnClickListener(clickListener);
        commitButton.setOnClickListener(clickListener);

        if (null == countDownTimer) {
            // Runs for 60000 ms in 1000 ms ticks, and is created only once per fragment instance.
            countDownTimer = new CountDownTimer(60000, 1000, this);
        }
        // Hands the countdown the time of the last successful send. That time is kept in the
        // static ApiUrls.bindCodeSentTime, so it outlives this fragment.
        countDownTimer.resume(ApiUrls.bindCodeSentTime);
    }

    @Override
    public void onBindSuccess() {
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The resend label shows the remaining time as converted by ScreenUtil.toSeconds.
        getCodeButton.setText(String.format("重发验证码(%s)", ScreenUtil.toSeconds(millisUntilFinished)));
    }

    @Override
    public void disableGetCode() {
        getCodeButton.setEnabled(false);
    }

    /**
     * Restores the label text that onTick overwrites and makes sending possible again.
     */
    @Override
    public void enableGetCode() {
        getCodeButton.setText("获取验证码");
        getCodeButton.setEnabled(true);
    }

    @Override
    public String getLayoutName() {
        return "trl_unbund_phone_layout";
    }

    @Override
    public void initView() {
        unbindPresenter = new PhoneBindPresenter(this);
        initData();
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == getCodeButton.getId()) {
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }

                // Requests a code of type unbind for the stored number. The countdown starts and
                // the send time is stored only when a response reaches onNext.
                GameApi.getInstance().sendSmsCode(mobile, "unbind")
                        .compose(new LoadingTransformer().bindLoading(activity, "正在发送验证码..."))
                        .subscribe(new ResponseObserver<Integer>() {
                            @Override
                            public void onNext(Integer response) {

                                countDownTimer.start();
                                ApiUrls.bindCodeSentTime = System.currentTimeMillis();

                            }
                        });
            } else if (view.getId() == commitButton.getId()) {
                // The code is trimmed before the empty check, so input of only spaces shows the
                // toast. Length is not checked again here, because the watcher already gates the
                // button at four characters.
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("验证码不能为空");
                    return;
                }
                unbindPresenter.unbindPhone(activity, mobile, code);
            }
        }
    }
}
