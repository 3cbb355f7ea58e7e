/*
 * Shows a notice that cannot be dismissed by the user, telling them the given account has been
 * taken offline. Its single OK button hands that account to the SDK's logout listener.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.open.interfaces.OnLogoutListener;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.utils.ResUtils;

public class ForcedOfflineDialog extends BaseDialog implements View.OnClickListener {

    private TextView messageText;
    private TextView okButton;

    private String account;

    public ForcedOfflineDialog(Context context,String account){

        super(context);
        this.account=account;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = inflater.inflate(ResUtils.getLayoutId(context, "trl_forced_offline_dialog_layout"),null);
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        messageText=findViewById(ResUtils.getViewId(context,"tv_message"));
        okButton=findViewById(ResUtils.getViewId(context,"tv_ok_trl"));
        okButton.setOnClickListener(this);

        // Returning true consumes every key event, back included. Together with disabling outside
        // touches, this leaves the OK button as the user's only way to act on this dialog.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    public void setMessage(String message){
        // A null message keeps whatever text the layout already provides.
        if(message!=null) {
            messageText.setText(message);
        }
    }

    @Override
    public void onClick(View v) {

        if(v.getId()==okButton.getId()){

            OnLogoutListener logoutListener = GameSdkCore.getInstance().getLogoutListener();
            // When no logout listener is registered with GameSdkCore, pressing OK does nothing.
            if (logoutListener != null) {
                logoutListener.logout(account);
            }
        }
    }
}
