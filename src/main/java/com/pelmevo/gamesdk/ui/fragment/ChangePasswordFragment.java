/*
 * Change-password page: initView finds the views by resource name, creates the presenter and wires
 * the listeners, so it must run before any click. A commit click runs submit, which checks both
 * fields locally and passes them to the presenter only when every check passes. A presenter
 * callback then closes the page. The clear icon follows the old-password field's text, while the
 * eye toggle switches visibility of the new-password field.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.mvp.presenter.ChangePasswordPresenter;
import com.pelmevo.gamesdk.mvp.view.UserInfoView;
import com.pelmevo.gamesdk.ui.view.SimpleTextWatcher;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;

/**
 * 修改密码页
 */

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, UserInfoView {
    EditText oldPassword;
    EditText newPassword;
    ImageView clearButton;
    ImageView showPasswordToggle;
    Button commitButton;

    private ChangePasswordPresenter presenter;

    /**
     * Shows the clear icon while the watched field holds at least one character and removes it
     * from the layout when the field is empty; it is attached only to the old-password field.
     */
    TextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            //为0 不显示
            if (s.toString().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }
    };

    private void bindListeners() {
        commitButton.setOnClickListener(this);
        oldPassword.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(this);
        showPasswordToggle.setOnClickListener(this);
    }

    /**
     * Both values are trimmed first, so only inner spaces reach the space check. Checks run in the
     * order space, old, new, sameness, and the first failure shows a toast and stops. Example: old
     * "abc123" and new "abc123" pass the length checks and stop at the equality test.
     */
    private void submit() {

        String oldPwd = oldPassword.getText().toString().trim();
        String newPwd = newPassword.getText().toString().trim();

        if(newPwd.contains(" ")){
            ToastUtils.show("密码不可含空格");
            return;
        }

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.show("请输入旧密码");
            return;
        } else if (oldPwd.length() < 6) {
            ToastUtils.show("旧密码长度不能小于6位");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.show("请输入新密码");
            return;
        } else if (newPwd.length() < 6) {
            ToastUtils.show("新密码长度不能小于6位");
            return;
        }
        if (oldPwd.equals(newPwd)) {
            ToastUtils.show("密码不能重复");
            return;
        }

        presenter.changePassword(oldPwd, newPwd);
    }

    @Override
    public void onUserInfoLoaded(User user) {
        // Closes the page through the activity's back handling once the presenter calls back with
        // user info.
        activity.onBackPressed();
    }

    @Override
    public String getLayoutName() {
        return "trl_reviseview_layout";
    }

    @Override
    public void initView() {
        setTitle("修改密码");
        oldPassword = rootView.findViewById(ResUtils.getId(context, "et_old_trl"));
        clearButton = rootView.findViewById(ResUtils.getId(context, "iv_clear_trl"));
        newPassword = rootView.findViewById(ResUtils.getId(context, "et_new_trl"));
        showPasswordToggle = rootView.findViewById(ResUtils.getId(context, "iv_openpassword_trl"));
        commitButton = rootView.findViewById(ResUtils.getId(context, "bt_commit_trl"));


        presenter = new ChangePasswordPresenter(context, this);

        bindListeners();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == commitButton.getId()) {
            submit();
        } else if (v.getId() == clearButton.getId()) {
            oldPassword.setText("");
        } else if (v.getId() == showPasswordToggle.getId()) {
            // The selected state doubles as the visibility flag: each tap flips it and passes the
            // new value on.
            showPasswordToggle.setSelected(!showPasswordToggle.isSelected());
            ScreenUtil.setPasswordVisible(newPassword, showPasswordToggle.isSelected());
        }
    }
}
