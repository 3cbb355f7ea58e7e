/*
 * Real-name verification screen. initView reads the PersonCentre argument and builds the
 * FcmPresenter with this fragment as its CheckView. bindViews then shows either the verified name
 * and ID (isadult 1) or the input form (isadult 0), and setListeners wires the buttons. Submitting
 * trims and checks both fields, shows loading and calls presenter.reportFcm. onCheckSuccess hides
 * loading and goes back, while the close area finishes with RESULT_CANCELED.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.mvp.presenter.FcmPresenter;
import com.pelmevo.gamesdk.mvp.view.CheckView;
import com.pelmevo.gamesdk.ui.view.SimpleTextWatcher;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.ResUtils;

/**
 * 实名认证
 */

public class IdentityFragment extends BaseFragment implements View.OnClickListener, CheckView {
    RelativeLayout closeLayout;
    LinearLayout identiLayout;
    TextView nameView;
    TextView idInput;
    ImageView clearButton;
    Button commitButton;

    LinearLayout verifiedLayout;
    TextView nameText;
    TextView idText;

    PersonCentre person;
    String inputName;
    String idNumber;

    private FcmPresenter presenter;

    private void bindViews() {
        closeLayout = rootView.findViewById(ResUtils.getId(context,"rl_guanbi_trl"));
        identiLayout = rootView.findViewById(ResUtils.getId(context,"ll_identi1"));
        nameView = rootView.findViewById(ResUtils.getId(context,"et_name"));
        idInput = rootView.findViewById(ResUtils.getId(context,"et_identi"));
        clearButton = rootView.findViewById(ResUtils.getId(context,"iv_clear_trl"));
        commitButton = rootView.findViewById(ResUtils.getId(context,"bt_commit_trl"));

        verifiedLayout = rootView.findViewById(ResUtils.getId(context,"ll_identi2"));
        nameText = rootView.findViewById(ResUtils.getId(context,"tv_name_trl"));
        idText = rootView.findViewById(ResUtils.getId(context,"tv_identi_trl"));
        // The verified fields are filled even when the form is the panel shown, so person must be
        // non-null whatever its isadult value.
        nameText.setText(person.getName());
        idText.setText(person.getCardid());

        // Only the values 1 and 0 change visibility; any other value leaves both panels as the
        // layout defines them.
        int isAdult = person.getIsadult();
        // 1. 成年
        if(isAdult == 1){
            identiLayout.setVisibility(View.GONE);
            verifiedLayout.setVisibility(View.VISIBLE);
            // The commit button is hidden only for verified adults; for 0 it keeps the visibility
            // its layout gives it.
            commitButton.setVisibility(View.GONE);
        }else if(isAdult == 0){
            verifiedLayout.setVisibility(View.GONE);
            identiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        idInput.addTextChangedListener(clearIconWatcher);
        clearButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    /**
     * The trimmed inputs go into fields before the check, so they hold the last attempt even when
     * it is rejected.
     */
    private void submitIdentity(){
        inputName = nameView.getText().toString().trim();
        idNumber = idInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputName)) {
            ToastUtils.showMessage("请输入姓名");
            return;
        } else if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.showMessage("请输入身份证号码");
            return;
        }
        // The loading shown here is hidden again in onCheckSuccess.
        onShowLoading();
        presenter.reportFcm(inputName, idNumber);
    }

    @Override
    public void onCheckSuccess() {
        onHideLoading();
        // This uses onBackPressed rather than finish, so the host activity's back handling decides
        // what closes.
        activity.onBackPressed();
    }

    @Override
    public String getLayoutName() {
        return "trl_identi_layout";
    }

    @Override
    public void initView() {
        person = (PersonCentre) getArguments().getSerializable("PersonCentre");
        presenter = new FcmPresenter(this);
        bindViews();
        setListeners();
    }

    TextWatcher clearIconWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // The clear icon is visible only while the ID field is non-empty.
            clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == closeLayout.getId()) {
            // RESULT_CANCELED marks this close as cancelled for whoever started the activity.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else if (viewId == clearButton.getId()) {
            idInput.setText("");
        } else if (viewId == commitButton.getId()) {
            submitIdentity();
        }
    }
}
