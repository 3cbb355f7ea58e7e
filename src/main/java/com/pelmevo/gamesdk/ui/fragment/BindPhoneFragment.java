/*
 * Binds a phone number to the current user through an SMS code. bindViews wires the views, shows
 * the current username and resumes a 60-second resend countdown. The send-code button asks for an
 * SMS with the purpose "bind" and starts the countdown. The bind button checks both fields and
 * passes them to PhoneBindPresenter, whose onBindSuccess callback finishes the activity.
 * disableGetCode, enableGetCode and onTick are callbacks from the countdown listener or the view
 * contract; they set the send-code button's label and whether it is enabled.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constants.ApiUrls;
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
 * 绑定手机
 */

public class BindPhoneFragment extends BaseFragment implements BindView, CountDownTimer.CountDownListener {

    /**
     * It is created in initView before bindViews, so it exists before any click can reach
     * bindPhone.
     */
    PhoneBindPresenter presenter;

    TextView accountText;
    EditText phoneInput;
    ImageView clearButton;
    EditText codeInput;
    TextView sendCodeButton;
    Button bindButton;
    /**
     * bindViews builds the timer only while this field is null, so a rebuilt view on the same
     * fragment reuses the same instance.
     */
    CountDownTimer countDown;

    private void bindViews() {
        activity.getIntent().getExtras();
        // The user comes from the SDK core's shared state, and its username fills accountText.
        User user = GameSdkCore.getInstance().getUser();
        setTitle("绑定手机");
        accountText = rootView.findViewById(ResUtils.getId(context,"tv_account_trl"));
        phoneInput = rootView.findViewById(ResUtils.getId(context,"et_phone_trl"));
        clearButton = rootView.findViewById(ResUtils.getId(context,"iv_clear_trl"));
        codeInput = rootView.findViewById(ResUtils.getId(context,"et_identi1_trl"));
        sendCodeButton = rootView.findViewById(ResUtils.getId(context,"tv_send_identi1_trl"));
        bindButton = rootView.findViewById(ResUtils.getId(context,"bt_bund_commit1_trl"));
        accountText.setText(user.getUsername());
        phoneInput.addTextChangedListener(phoneWatcher);
        ButtonClickHandler handler = new ButtonClickHandler();
        clearButton.setOnClickListener(handler);
        sendCodeButton.setOnClickListener(handler);
        bindButton.setOnClickListener(handler);
        // The timer runs 60 * 1000 ms with a tick every 1000 ms, and each onTick gets the
        // remaining milliseconds.
        if (countDown == null) {
            countDown = new CountDownTimer(60 * 1000, 1000, this);
        }
        // 从上次发送验证码的时间继续倒计时
        countDown.resume(ApiUrls.bindCodeSentTime);
    }

    @Override
    public String getLayoutName() {
        return "trl_bund_layout";
    }

    @Override
    public void initView() {
        presenter = new PhoneBindPresenter(this);
        bindViews();
    }

    TextWatcher phoneWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // The clear icon is visible only while the phone field holds text: it is hidden at
            // length 0 and appears with the first typed digit.
            clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void onBindSuccess() {
        activity.finish();
    }

    @Override
    public void disableGetCode() {
        sendCodeButton.setEnabled(false);
    }

    @Override
    public void enableGetCode() {
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millis) {
        // ScreenUtil.toSeconds turns the remaining milliseconds of each tick into the number shown
        // in the resend label.
        sendCodeButton.setText(String.format("重发验证码(%s)",ScreenUtil.toSeconds(millis)));
    }

    /**
     * One listener instance serves all three buttons and picks the action by comparing view ids.
     */
    private class ButtonClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == clearButton.getId()) {
                phoneInput.setText("");
            } else if (v.getId() == sendCodeButton.getId()) {
                // The phone is trimmed, so a field of only spaces counts as empty and no request
                // is sent.
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMessage("请输入手机号码");
                    return;
                }
                GameApi.getInstance().sendSmsCode(phone, "bind")
                        .compose(new LoadingTransformer().bindLoading(activity, "正在发送验证码..."))
                        .subscribe(new ResponseObserver<Integer>() {
                            @Override
                            public void onNext(Integer code) {
                                // The countdown starts only after the request emits. The send time
                                // is kept in the shared ApiUrls.bindCodeSentTime, so a reopened screen
                                // resumes the same 60-second wait.
                                countDown.start();
                                ApiUrls.bindCodeSentTime = System.currentTimeMillis();
                            }
                        });
            } else if (v.getId() == bindButton.getId()) {
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMessage("请输入手机号码");
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showMessage("验证码不能为空");
                    return;
                }
                // Only emptiness is checked here; a non-empty phone and code go straight to the
                // presenter together with the hosting activity.
                presenter.bindPhone(activity, phone, code);
            }
        }
    }
}
