/*
 * Shows a non-cancellable real-name prompt whose tip and card texts the caller may set after
 * construction, because the constructor already shows it. Clicks on the card text or the close
 * image are forwarded to a Listener together with this dialog. The dialog never dismisses itself,
 * so the listener decides whether to close it.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.utils.ResUtils;

public class AutonymDialog extends BaseDialog implements View.OnClickListener {
    View phoneView;
    TextView tipsText;
    TextView cardText;
    View closeView;
    private Listener listener;

    User user;

    public AutonymDialog(Context context, User user, AutonymDialog.Listener listener) {
        super(context);
        this.setCancelable(false);
        this.user = user;
        this.listener = listener;
        this.rootView = this.inflater.inflate(ResUtils.getLayoutId(context, "trl_autonym_layout"), null);
        this.setContentView(this.rootView);
        this.phoneView = this.rootView.findViewById(ResUtils.getResId(this.context, "tv_autonym_phone"));
        this.tipsText = this.rootView.findViewById(ResUtils.getResId(this.context, "trl_autonym_layout_tv_tips"));
        this.cardText = this.rootView.findViewById(ResUtils.getResId(this.context, "tv_autonym_card"));
        this.closeView = this.rootView.findViewById(ResUtils.getResId(this.context, "image_updatesucceedhint_close_jjyx"));
        this.phoneView.setOnClickListener(this);
        this.cardText.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        this.show();
    }

    public void setTips(String tips) {
        this.tipsText.setText(tips);
    }

    public void setCard(String card) {
        this.cardText.setText(card);
    }

    @Override
    public void onClick(View view) {
        // With no listener every click is ignored; the phone view also gets this listener but
        // matches neither branch.
        if (this.listener != null) {
            if (view.getId() == this.cardText.getId()) {
                this.listener.onCardClick(this);
            } else if (view.getId() == this.closeView.getId()) {
                this.listener.onCloseClick(this);
            }
        }

    }

    /**
     * Each callback receives the dialog itself, so the handler can dismiss it or change its texts.
     */
    public interface Listener {
        void onCloseClick(AutonymDialog dialog);

        void onCardClick(AutonymDialog dialog);
    }
}
