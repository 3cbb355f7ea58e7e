/*
 * Lets the user pick one of the accounts tied to a phone number and set a new password for it. The
 * mobile number and verification code come from an earlier step and are sent unchanged with the
 * request. The password watcher feeds each edit to SafetyView, which calls back onLevelChanged to
 * update the strength label. The watcher also swaps the hint text for the strength row and enables
 * OK at 6 or more characters. submitReset checks for spaces, calls GameApi.resetPassword, and on
 * success closes all dialogs and starts the SDK login again. The constructor shows the dialog
 * itself.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.mvp.view.BaseView;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.popup.SelectUserPopupWindow;
import com.pelmevo.gamesdk.ui.view.SimpleTextWatcher;
import com.pelmevo.gamesdk.ui.widget.SafetyView;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.util.List;

public class ResetPasswordDialog extends BaseDialog implements View.OnClickListener, BaseView, SafetyView.LevelListener {

    /**
     * 重置密码
     */
    TextView userText, levelText;
    EditText passwordEdit;
    SafetyView safetyView;
    View okButton;
    View showPassButton, describeLayout, describeText;
    View closeButton;
    View backButton;

    /**
     * The length test uses the untrimmed text and has no upper bound, unlike the 6 to 20 check in
     * phone registration.
     */
    TextWatcher passwordWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            contentView.invalidate();
            String password = s.toString();
            safetyView.setPassword(password);
            // A non-empty password swaps the hint text for the strength row, and clearing it swaps
            // back. The visibility checks skip redundant toggles on every keystroke.
            if (password.length() > 0 && describeLayout.getVisibility() == View.GONE) {
                describeText.setVisibility(View.GONE);
                describeLayout.setVisibility(View.VISIBLE);
            } else if (password.length() <= 0 && describeText.getVisibility() == View.GONE) {
                describeText.setVisibility(View.VISIBLE);
                describeLayout.setVisibility(View.GONE);
            }
            if (password.length() >= 6) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
        }
    };

    String mobile;
    /**
     * Kept from the constructor and sent with the reset request together with mobile.
     */
    String verifyCode;
    /**
     * Null means no drop-down is open; userText taps create it or dismiss it and reset it to null.
     */
    private SelectUserPopupWindow userPopup;
    private List<String> usernameList;

    public ResetPasswordDialog(final Context context, String mobile, String verifyCode, List<String> usernameList) {
        super(context);
        // The account to reset is whatever userText holds when OK is tapped.
        this.mobile = mobile;
        this.usernameList = usernameList;
        this.verifyCode = verifyCode;
        contentView = inflater.inflate(ResUtils.getLayout(context, "trl_resetpasswrod_layout"), null);
        setContentView(contentView);
        initViews(context);
        // The dialog shows itself from the constructor, so callers do not call show.
        show();
    }

    private void bindListeners() {
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        showPassButton.setOnClickListener(this);
        userText.setOnClickListener(this);
        safetyView.setLevelListener(this);
        passwordEdit.addTextChangedListener(passwordWatcher);
    }

    private void initViews(Context context) {
        okButton = contentView.findViewById(ResUtils.getViewId(this.context, "bt_resetpassword_ok_trl"));
        closeButton = contentView.findViewById(ResUtils.getViewId(this.context, "image_resetpassword_close_trl"));
        backButton = contentView.findViewById(ResUtils.getViewId(this.context, "image_resetpassword_back_trl"));
        showPassButton = contentView.findViewById(ResUtils.getViewId(this.context, "image_resetpassword_openpassword_trl"));
        describeLayout = contentView.findViewById(ResUtils.getViewId(this.context, "niear_resetpassword_describe_trl"));
        describeText = contentView.findViewById(ResUtils.getViewId(this.context, "tv_resetpassword_describe_trl"));
        userText = contentView.findViewById(ResUtils.getViewId(this.context, "trl_resetpasswrod_layout_tv_user"));
        levelText = contentView.findViewById(ResUtils.getViewId(this.context, "tv_resetpassword_word_trl"));
        safetyView = contentView.findViewById(ResUtils.getViewId(this.context, "safetyview_resetpassword_safety_trl"));
        passwordEdit = contentView.findViewById(ResUtils.getViewId(this.context, "et_resetpassword_password_trl"));
        bindListeners();
    }

    /**
     * Example: a user "ab c" is rejected, and an empty user is also rejected, so an account must
     * be chosen first. The password " pw d " trims to "pw d" and is rejected; only inner spaces
     * count.
     */
    private void submitReset() {

        String user = userText.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if ("".equals(user) || user.contains(" ")) {
            ToastUtils.show("用户不可含空格");
            return;
        }
        if (password.contains(" ")) {
            ToastUtils.show("密码不可含空格");
            return;
        }
        // RetryPolicy(5, 1000) controls resubscription on error, and LoadingTransformer shows
        // loading for this dialog only while the request runs.
        GameApi.getInstance().resetPassword(mobile, user, password, verifyCode)
                .retryWhen(new RetryPolicy(5, 1000))
                .compose(new LoadingTransformer().forView(this))
                .subscribe(new ResponseObserver() {

                    public void onSuccess(BaseResponse<Object> response) {
                        // A response that arrives but is not a success shows the server's message
                        // and keeps the dialog open.
                        if (response.isSuccess()) {
                            ToastUtils.show("重置成功");
                            closeAll();
                            // After closing every dialog, login restarts on the SDK activity with
                            // the stored login listener.
                            GameSdkCore.getInstance().login(GameSdkCore.getInstance().getActivity(), GameSdkCore.getInstance().getLoginListener());
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(Object o) {
                        // ResponseObserver passes raw Objects, so the value is cast to
                        // BaseResponse here.
                        onSuccess((BaseResponse) o);
                    }
                });

    }

    @Override
    public void onLevelChanged(int level) {
        // Levels 1 to 3 each set a label and a color; any other level leaves the label as it was.
        switch (level) {
            case 1:
                levelText.setText("弱");
                levelText.setTextColor(Color.parseColor("#FA3433"));
                break;
            case 2:
                levelText.setText("中");
                levelText.setTextColor(Color.parseColor("#FCA105"));
                break;
            case 3:
                levelText.setText("强");
                levelText.setTextColor(Color.parseColor("#1CCC97"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == okButton.getId()) {
            // Loading shows only while the request runs (forView), not for input it turns down.
            submitReset();
        } else if (v.getId() == backButton.getId()) {
            dismiss();
        } else if (v.getId() == closeButton.getId()) {
            closeAll();
        } else if (v.getId() == showPassButton.getId()) {
            showPassButton.setSelected(!showPassButton.isSelected());
            ScreenUtil.setPasswordVisible(passwordEdit, showPassButton.isSelected());
        } else if (v.getId() == userText.getId()) {
            // The first tap opens a drop-down under userText and a second tap closes it. Picking a
            // name writes it into userText and clears userPopup, so the next tap builds a fresh
            // popup.
            if (userPopup == null) {
                userPopup = new SelectUserPopupWindow(context, usernameList, new PublicBean() {

                    public void onUserSelected(String user) {
                        userPopup.dismiss();
                        userPopup = null;
                        userText.setText(user);
                    }

                    @Override
                    public void onCallback(Object o) {
                        onUserSelected((String) o);
                    }
                });
                userPopup.showAsDropDown(userText);
            } else {
                userPopup.dismiss();
                userPopup = null;
            }
        }
    }
}
