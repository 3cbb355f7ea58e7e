/*
 * Shows a message with a title and one button in a Dialog whose theme, layout and child views are
 * all found by resource name through ResUtils. A caller builds it, fills the title, message and
 * button label through the setters, then shows it. Tapping the button only dismisses it.
 */
package com.pelmevo.gamesdk.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.utils.ResUtils;

public class MessageDialog extends Dialog implements View.OnClickListener {
    Context context;
    TextView titleView;
    TextView infoView;
    TextView okButton;

    public MessageDialog(Context context) {
        this(context, ResUtils.getStyleId(context, "trl_style_LoadingprogressDialog"));
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 加载布局
        setContentView(View.inflate(context, ResUtils.getLayoutId(context, "trl_message_popupwindow_layout"), null));

        this.context = context;

        // 初始化组件
        titleView = findViewById(ResUtils.getViewId(context, "tv_message_popupwindow_title"));
        infoView = findViewById(ResUtils.getViewId(context, "tv_message_popupwindow_info"));
        // Each of these names must exist in the inflated layout, or findViewById returns null and
        // the listener registration below throws.
        okButton = findViewById(ResUtils.getViewId(context, "tv_message_popupwindow_ok"));

        // 注册组件事件
        okButton.setOnClickListener(this);
    }

    /**
     * 设置文本信息
     * @param info 消息信息
     */
    public void setInfo(String info) {
        // A null argument leaves the current text in place, while an empty string still clears it.
        if (info == null) return;
        infoView.setText(info);
    }

    /**
     * 设置标题信息
     * @param message 标题信息
     */
    public void setTitle(String message) {
        if (message == null) return;
        titleView.setText(message);
    }
    public void setOkText(String message) {
        if (message == null) return;
        okButton.setText(message);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
