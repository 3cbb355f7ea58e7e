/*
 * Shows a saved user's name and, 2000 ms after construction, asks LoginPresenter to log that user
 * in automatically. Loading callbacks from the presenter open and close a separate LoadingDialog,
 * with guards against showing or dismissing it twice. Tapping the switch-account text turns quick
 * login off in GameSdkCore, dismisses this dialog and opens LoginDialog on the SDK's activity.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.mvp.presenter.LoginPresenter;
import com.pelmevo.gamesdk.mvp.view.PlainView;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.widget.LoadingDialog;
import com.pelmevo.gamesdk.utils.ResUtils;

public class QuickLoginDialog extends BaseDialog implements View.OnClickListener, PlainView {

    /**
     * 快速登陆
     */
    Context context;
    View rootView;
    TextView nameText, titleText, switchAccountText;

    private Handler handler;
    /**
     * Receives this dialog as its PlainView, so its loading callbacks arrive at onShowLoading and
     * onHideLoading.
     */
    private LoginPresenter presenter;

    LoadingDialog loadingDialog;

    public QuickLoginDialog(final Context context, final User user) {
        super(context);
        this.context = context;
        this.rootView = inflater.inflate(ResUtils.getLayout(context, "trl_quicklogin_layout"), null);
        setContentView(rootView);
        nameText = rootView.findViewById(ResUtils.getViewId(this.context, "tv_quicklogin_name_trl"));
        presenter = new LoginPresenter(this);
        loadingDialog = new LoadingDialog(context);
        switchAccountText = rootView.findViewById(ResUtils.getViewId(this.context, "tv_quicklogin_swicth_trl"));
        switchAccountText.setOnClickListener(this);
        nameText.setText(user.getUsername());
        // A no-argument Handler binds to the looper of the thread building the dialog, so the
        // auto-login runnable runs on that thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.autoLogin(user);
            }
        }, 2000);
    }

    @Override
    public void onShowLoading() {
        // Showing only when not already visible keeps repeated loading callbacks from stacking
        // show calls.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onHideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == switchAccountText.getId()) {
            handler.removeMessages(0);
            // Quick login is turned off in GameSdkCore before LoginDialog opens.
            GameSdkCore.getInstance().setQuickLoginEnabled(false);
            dismiss();
            new LoginDialog(GameSdkCore.getInstance().getActivity()).show();
        }
    }
}
