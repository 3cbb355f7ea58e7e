/*
 * Shows a list of strings in a popup as wide as the screen and hands the tapped entry to a
 * callback. The constructor does all the setup: it inflates the layout by name, binds the given
 * list to a ListView through CommonAdapter, and wires a click listener onto each row.
 */
package com.pelmevo.gamesdk.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.ui.widget.adapter.CommonAdapter;
import com.pelmevo.gamesdk.ui.widget.adapter.CommonViewHolder;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;

import java.util.List;

/**
 * 选择找回用户的弹窗
 */
public class SelectUserPopupWindow extends PopupWindow {

    Context context;
    View contentView;
    ListView listView;

    public SelectUserPopupWindow(Context context, List<String> users, PublicBean<String> callback) {
        this.context = context;
        // 初始化设置
        setWidth(ScreenUtil.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 加载布局
        contentView = View.inflate(context, ResUtils.getLayoutId(this.context, "trl_findpass_selectuser_popupwindow"), null);
        setContentView(contentView);

        // 加载用户集
        listView = contentView.findViewById(ResUtils.getViewId(this.context, "listv_login_userlist_trl"));
        // Rows keep the order of the given list, and each entry is drawn with the row layout named
        // here.
        listView.setAdapter(new CommonAdapter<String>(context, ResUtils.getLayoutId(this.context, "trl_item_findpass_selectuser_popupwindow_layout"), users) {
            @Override
            protected void convert(CommonViewHolder holder, final String s, int position) {
                holder.setText(ResUtils.getViewId(mContext, "tv_name_itemusermanager_trl"), s);
                ImageView select = holder.getView(ResUtils.getViewId(mContext, "image_usertype_itemusermanager_trl"));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes before the callback runs, so the callback sees it
                        // already dismissed. s is this row's entry, captured when the row was
                        // bound.
                        dismiss();
                        callback.onCallback(s);
                    }
                });
            }
        });
    }

    private void release() {
    }
}
