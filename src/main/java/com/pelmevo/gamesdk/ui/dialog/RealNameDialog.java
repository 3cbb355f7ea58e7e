/*
 * Collects a name and an ID number for real-name verification, submits them through FcmPresenter
 * and reports the outcome to a callback when the dialog closes. Text watchers on both fields
 * recompute whether the commit button is enabled and whether the clear icon shows. On success the
 * presenter calls onCheckSuccess, which sets result to 1 and dismisses. Each dismissal, whether
 * from success or the back button, goes through the dismiss listener, which passes result to the
 * callback.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.mvp.presenter.FcmPresenter;
import com.pelmevo.gamesdk.mvp.view.CheckView;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.view.SimpleTextWatcher;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.LogUtils;
import com.pelmevo.gamesdk.utils.ResUtils;

public class RealNameDialog extends BaseDialog implements View.OnClickListener, CheckView {
    private PublicBean<Integer> callback;
    private EditText nameInput;
    private EditText idInput;
    private ImageView clearIcon;
    private Button commitButton;
    private RelativeLayout backLayout;

    private final FcmPresenter presenter;
    private PersonCentre person;

    private String name;
    private String idNumber;
    /**
     * Stays 0 unless onCheckSuccess runs, so closing without a successful check reports 0.
     */
    private int result;

    public RealNameDialog(Context context, PersonCentre personCentre, PublicBean<Integer> callback) {
        super(context);
        this.person = personCentre;
        this.callback = callback;
        presenter = new FcmPresenter(this);
        this.setContentView(this.inflater.inflate(ResUtils.getLayoutId(context, "trl_identi_layout"), null));
        this.bindViews();
        this.bindListeners();
        this.show();
        this.setTitle("实名认证");
    }

    private void bindViews() {
        this.backLayout = this.rootView.findViewById(ResUtils.getResId(context, "rl_back_jjyx"));
        this.nameInput = this.rootView.findViewById(ResUtils.getResId(context, "et_name"));
        this.idInput = this.rootView.findViewById(ResUtils.getResId(context, "et_identi"));
        this.clearIcon = this.rootView.findViewById(ResUtils.getResId(context, "iv_clear_trl"));
        this.commitButton = this.rootView.findViewById(ResUtils.getResId(context, "bt_commit_trl"));

        // Registered on the dialog, so it covers each way it is dismissed. The success toast
        // appears only when result is 1 and a callback is set.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (RealNameDialog.this.callback != null) {
                    LogUtils.info("窗口关闭认证是否成功:" + result);
                    if (result == 1) {
                        ToastUtils.showToast("实名认证完成");
                    }
                    RealNameDialog.this.callback.onCallback(result);
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so both watchers exist when
     * bindListeners attaches them.
     */
    TextWatcher nameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            RealNameDialog.this.refreshState();
        }
    };

    TextWatcher idWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            RealNameDialog.this.refreshState();
        }
    };

    private void bindListeners() {
        this.nameInput.addTextChangedListener(this.nameWatcher);
        this.idInput.addTextChangedListener(this.idWatcher);
        this.backLayout.setOnClickListener(this);
        this.clearIcon.setOnClickListener(this);
        this.commitButton.setOnClickListener(this);
    }

    private void refreshState() {
        nameInput.invalidate();
        idInput.invalidate();
        rootView.invalidate();
        String nameString = nameInput.getText().toString();
        String idString = idInput.getText().toString();
        int nameLength = nameString.length();
        int idLength = idString.length();
        if (idLength > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
        // Lengths are untrimmed: a 2-character name with an 11-character ID enables the button,
        // while a 1-character name or a 10-character ID keeps it disabled.
        this.commitButton.setEnabled(nameLength > 1 && idLength > 10);
    }

    private void submit() {
        // Trimmed values are checked here, so fields holding only spaces can pass refreshState and
        // still get the empty-field toast.
        name = nameInput.getText().toString().trim();
        idNumber = idInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
        } else if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.showToast("请输入身份证号码");
        } else {
            // The loading indicator is shown before the presenter request starts.
            this.onShowLoading();
            presenter.reportFcm(name, idNumber);
        }

    }

    @Override
    public void onCheckSuccess() {
        result = 1;
        dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == this.backLayout.getId()) {
            this.dismiss();
        } else if (id == this.clearIcon.getId()) {
            // Clearing the ID fires idWatcher, which hides the clear icon and disables commit
            // again.
            this.idInput.setText("");
        } else if (id == this.commitButton.getId()) {
            this.submit();
        }

    }
}
