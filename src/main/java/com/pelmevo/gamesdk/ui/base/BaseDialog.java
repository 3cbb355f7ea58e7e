package com.pelmevo.gamesdk.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.ui.widget.LoadingDialog;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's dialogs: a plain no-title dialog that keeps the inflater and content view for
 * its subclass, shows a loading spinner for presenters, and registers itself while showing so
 * that dismissAll can close every open SDK dialog.
 */
public abstract class BaseDialog extends Dialog {

    /** Open dialogs, oldest first. */
    private static final List<BaseDialog> DIALOGS = new ArrayList<>();

    protected Context context;
    protected LayoutInflater inflater;
    protected View rootView;
    protected View dialogView;
    protected View contentView;
    private LoadingDialog loadingDialog;

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Dismisses every open SDK dialog.
     */
    public static void dismissAll() {
        for (BaseDialog dialog : new ArrayList<>(DIALOGS)) {
            dialog.dismiss();
        }
    }

    /**
     * Same as dismissAll, for the close buttons.
     */
    protected void closeAll() {
        dismissAll();
    }

    /**
     * Dismisses the dialogs opened above the newest open dialog of the given class, or, when none
     * is open, shows a new one of that class built from its (Context) constructor.
     */
    protected void switchDialog(Class<? extends BaseDialog> target) {
        for (int i = DIALOGS.size() - 1; i >= 0; i--) {
            BaseDialog dialog = DIALOGS.get(i);
            if (target.isInstance(dialog)) {
                return;
            }
            dialog.dismiss();
        }
        try {
            target.getConstructor(Context.class).newInstance(context).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        rootView = view;
        dialogView = view;
        contentView = view;
    }

    /**
     * Puts the title into the layout's title bar (tv_title_trl), not into the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        TextView titleText = rootView.findViewById(ResUtils.getId(context, "tv_title_trl"));
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void onShowLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void onHideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * When true, the Back key leaves the dialog open.
     */
    public boolean isInterceptingBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!isInterceptingBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void show() {
        super.show();
        if (!DIALOGS.contains(this)) {
            DIALOGS.add(this);
        }
    }

    @Override
    public void dismiss() {
        DIALOGS.remove(this);
        super.dismiss();
    }
}
