/*
 * Binds each menu entry to a row of two text views: the group name as plain text and the entry
 * name rendered from HTML, while CommonAdapter does the row inflation and reuse.
 */
package com.pelmevo.gamesdk.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.ui.widget.adapter.CommonAdapter;
import com.pelmevo.gamesdk.ui.widget.adapter.CommonViewHolder;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.List;

public class PublicMenuAdapter extends CommonAdapter<PublicBean<String>> {

    private List<PublicBean<String>> groups;

    public PublicMenuAdapter(Context context, int mItemLayoutId, List<PublicBean<String>> groups) {
        super(context, mItemLayoutId, groups);
        this.groups = groups;
    }

    @Override
    protected void convert(CommonViewHolder holder, PublicBean<String> item, int position) {
        TextView titleTxt = holder.getView(ResUtils.getId(context,"trl_item_user_center_menu_title"));
        TextView titleTxt2 = holder.getView(ResUtils.getId(context,"trl_item_user_center_menu_title2"));

        titleTxt.setText(item.getGroupName());
        // A null or empty name sets blank text, so Html.fromHtml only sees a non-empty string and
        // a reused row loses its old text.
        titleTxt2.setText(TextUtils.isEmpty(item.getName()) ? "" : Html.fromHtml(item.getName()));
    }
}
