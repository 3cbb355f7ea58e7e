/*
 * Shows the checkbox row for accepting the user agreement and privacy policy, plus two links that
 * open each document. The constructor inflates a layout found by resource name through ResUtils,
 * looks up the check row, the check image and the two link views, and sends all their clicks to
 * onClick. The accepted state lives only in agreementSelected. A tap on the row and
 * setAgreementIsSelect both change it and copy it onto the image's selected state, but only the
 * tap notifies the listener. A link tap builds a Bundle with Title and Url and starts
 * ContainerActivity from the SDK's current activity.
 */
package com.pelmevo.gamesdk.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.utils.ResUtils;

/**
 * 协议勾选区域
 */
public class AgreementCheckLayout extends LinearLayout implements View.OnClickListener {

    Context context;
    View rootView;
    LinearLayout checkLayout;
    ImageView checkBox;
    View agreementView, privacyView;
    /**
     * Starts false, so the box shows unchecked until a row tap or a setAgreementIsSelect call.
     */
    private boolean agreementSelected;
    /**
     * Optional; while null, toggles still update the image but nobody is told.
     */
    private PublicBean<Boolean> checkListener;

    public AgreementCheckLayout(Context context) {
        this(context, null);
    }

    public AgreementCheckLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgreementCheckLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With this as root, the inflated views are attached under this LinearLayout and rootView
        // is this view. The ids below are resolved by name at runtime, so the layout must contain
        // all four names.
        rootView = inflate(context, ResUtils.getLayoutId(context, "trl_agreement_check_layout"), this);
        checkLayout = rootView.findViewById(ResUtils.getViewId(this.context, "trl_agreement_check_layout_check_layout"));
        checkBox = rootView.findViewById(ResUtils.getViewId(this.context, "iamge_login_chebox_trl"));
        agreementView = rootView.findViewById(ResUtils.getViewId(this.context, "tv_login_agreement_trl"));
        privacyView = rootView.findViewById(ResUtils.getViewId(this.context, "tv_login_userprivacy_trl"));
        agreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
    }


    private void updateCheckState() {
        // Only this method pushes the flag to the image. Changing agreementSelected without
        // calling it leaves the box showing the old state.
        checkBox.setSelected(agreementSelected);
    }

    public boolean isAgreementSelect() {
        return agreementSelected;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Clicked views are told apart by id, so the three views need distinct ids. A click from
        // any other view falls to the final else and does nothing.
        if (v.getId() == agreementView.getId()) {
            bundle = new Bundle();
            bundle.putString("Title", "用户协议");
            bundle.putString("Url", ApiUrls.agreementUrl());
        } else if (v.getId() == privacyView.getId()) {
            bundle = new Bundle();
            bundle.putString("Title", "隐私协议");
            bundle.putString("Url", ApiUrls.privacyUrl());
        } else if (v.getId() == checkLayout.getId()) { //切换选择状态
            // Flips the flag, for example from false to true, before the image and the listener
            // read it, so both see the new value.
            agreementSelected = !agreementSelected;
            updateCheckState();
            if (this.checkListener != null) {
                checkListener.onCallback(agreementSelected);
            }
            // Returns early so the toggle path never reaches the ContainerActivity start, which
            // needs a bundle.
            return;
        } else return;

        // Reached only from the two link branches, where bundle has been set. The activity comes
        // from GameSdkCore, not from this view's context.
        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 1, bundle);
    }

    /**
     * 设置是否选中协议
     */
    public void setAgreementIsSelect(boolean isChecked) {
        // Does not call checkListener, so a state set from code is not echoed back to the
        // listener.
        agreementSelected = isChecked;
        updateCheckState();
    }

    /**
     * 监听勾选状态
     */
    public void setCheckListener(PublicBean<Boolean> checkListener) {
        // Replaces any earlier listener; passing null stops notifications.
        this.checkListener = checkListener;
    }
}
