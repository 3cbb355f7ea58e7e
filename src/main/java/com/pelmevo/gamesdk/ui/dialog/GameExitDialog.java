/*
 * Asks the player to confirm leaving the game and reports the choice to the exit listener
 * registered with GameSdkCore. The constructor does not show the dialog, so the caller must call
 * show().
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.open.interfaces.OnGameExitListener;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.utils.ResUtils;

public class GameExitDialog extends BaseDialog implements View.OnClickListener {
    View closeView;
    View confirmView;

    public GameExitDialog(Context context) {
        super(context);
        this.setCancelable(false);
        this.rootView = this.inflater.inflate(ResUtils.getLayoutId(context, "trl_gameexit_layout"), null);
        this.setContentView(this.rootView);
        this.confirmView = this.rootView.findViewById(ResUtils.getResId(this.context, "bt_gameexit_ok_trl"));
        this.closeView = this.rootView.findViewById(ResUtils.getResId(this.context, "image_gameexit_close_trl"));
        this.confirmView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        OnGameExitListener listener;
        // The listener is read at click time; without one, an error is logged and the dialog stays
        // open. Each button dismisses the dialog before notifying the listener.
        if ((listener = GameSdkCore.getInstance().getGameExitListener()) == null) {
            Log.e("GameSdk", "请设置监听");
        } else {
            int id = view.getId();
            if (id == this.closeView.getId()) {
                this.dismiss();
                listener.exitCancel();
            } else if (id == this.confirmView.getId()) {
                this.dismiss();
                listener.exitSuccess();
            }

        }
    }
}
