/*
 * Shows a list of vouchers with price, name, description and end time, and stamps every row with
 * the same mark, chosen by the type given to the constructor. Each row's views are found once and
 * cached in a ViewHolder stored as the view's tag, and setVouchers replaces the whole list and
 * redraws it.
 */
package com.pelmevo.gamesdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.CanuseCommonBean;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.ArrayList;

public class VoucherAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CanuseCommonBean.VoucherItem> vouchers;
    private int type;//1、已使用，2、已过期

    public VoucherAdapter(Context context, int type, ArrayList<CanuseCommonBean.VoucherItem> vouchers) {
        this.context = context;
        this.type = type;
        this.vouchers = vouchers;
    }

    public void setVouchers(ArrayList<CanuseCommonBean.VoucherItem> vouchers){
        this.vouchers = vouchers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // vouchers must be non-null here, since both branches read it and both give its size.
        return vouchers.isEmpty() ? 0 : vouchers.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and looked up; a recycled row brings back its holder
        // through getTag.
        if (view == null) {
            view = View.inflate(context, ResUtils.getLayoutId(context,"trl_item_canuse_common_layout"), null);
            viewHolder = new ViewHolder();
            viewHolder.priceView = view.findViewById(ResUtils.getId(context,"tv_price_trl"));
            viewHolder.nameView = view.findViewById(ResUtils.getId(context,"tv_name_trl"));
            viewHolder.descView = view.findViewById(ResUtils.getId(context,"tv_des_trl"));
            viewHolder.timeView = view.findViewById(ResUtils.getId(context,"tv_time_trl"));
            viewHolder.signView = view.findViewById(ResUtils.getId(context,"iv_sign_trl"));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CanuseCommonBean.VoucherItem voucherItem = vouchers.get(i);
        viewHolder.priceView.setText(voucherItem.getMoney());
        viewHolder.nameView.setText(voucherItem.getName());
        viewHolder.descView.setText(voucherItem.getDesc());
        viewHolder.timeView.setText(voucherItem.getEtime());
        // Types 1 and 2 each pick a drawable by name through ResUtils; any other type sets no
        // image, so the sign keeps what the layout gives it. Because type never changes after
        // construction, every row of one adapter gets the same stamp.
        switch (type){
            case 1:
                viewHolder.signView.setImageResource(ResUtils.getDrawableId(context,"ic_yishiyong_trl"));
                break;
            case 2:
                viewHolder.signView.setImageResource(ResUtils.getDrawableId(context,"ic_yiguoqi_trl"));
                break;
            default:
                break;
        }

        return view;
    }

    static class ViewHolder {
        TextView priceView;
        TextView nameView;
        TextView descView;
        TextView timeView;
        ImageView signView;
    }
}
