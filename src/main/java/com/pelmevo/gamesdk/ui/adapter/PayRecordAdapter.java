/*
 * Fills a list with payment records, one row per order item, showing the order id, the time, the
 * amount in yuan and how the order was paid. Each row's views are found once and cached in a
 * ViewHolder kept as the view's tag, and setOrders swaps in a whole new list and redraws it.
 */
package com.pelmevo.gamesdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.PayRecord;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PayRecord.OrderItem> orders;


    public PayRecordAdapter(Context context, ArrayList<PayRecord.OrderItem> orders){
        this.context = context;
        this.orders = orders;
    }

    public void setOrders(ArrayList<PayRecord.OrderItem> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // orders must be non-null here, since both branches read it and both give its size.
        return orders.isEmpty() ? 0 : orders.size();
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
        // A row is inflated and its four text views looked up only when there is no recycled view;
        // a recycled view brings its holder back through getTag.
        if (view == null) {
            view = View.inflate(context, ResUtils.getLayoutId(context,"trl_item_record_layout"), null);
            viewHolder = new ViewHolder();
            viewHolder.orderIdView = view.findViewById(ResUtils.getId(context,"tv_order_num_trl"));
            viewHolder.timeView = view.findViewById(ResUtils.getId(context,"tv_order_time_trl"));
            viewHolder.amountView = view.findViewById(ResUtils.getId(context,"tv_order_amount_trl"));
            viewHolder.payTypeView = view.findViewById(ResUtils.getId(context,"tv_order_paytye_trl"));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PayRecord.OrderItem orderItem = orders.get(i);
        viewHolder.orderIdView.setText(orderItem.getOrderid());
        viewHolder.timeView.setText(orderItem.getCtime());
        // Money is divided by 100, so 1999 becomes 19.99 and shows as "19.99元"; the 0.00 pattern
        // also turns 500 into "5.00".
        double amount = orderItem.getMoney() / 100.0;
        //保留两位小数
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String amountStr = decimalFormat.format(amount);
        viewHolder.amountView.setText(amountStr+"元");
        // Both amounts arrive as strings and must parse as ints, or Integer.parseInt throws
        // NumberFormatException.
        int normalAmount = Integer.parseInt(orderItem.getNomal().getAmount());
        int voucherAmount = Integer.parseInt(orderItem.getVoucher().getAmount());
        String normalPayName = orderItem.getNomal().getPayid();
        String voucherPayName = orderItem.getVoucher().getPayid();
        // Only parts with a positive amount are named: normal 500 and voucher 100 show both pay
        // names joined by +, a single positive part shows just that name, and neither positive
        // sets blank text so a recycled row loses its old value.
        if(normalAmount>0&&voucherAmount>0){
            viewHolder.payTypeView.setText(normalPayName+"支付"+"+"+voucherPayName+"支付");
        }else if(normalAmount>0&&voucherAmount<=0){
            viewHolder.payTypeView.setText(normalPayName+"支付");
        }else if(voucherAmount > 0 &&normalAmount <= 0){
            viewHolder.payTypeView.setText(voucherPayName+"支付");
        }else{
            viewHolder.payTypeView.setText("");
        }
        return view;
    }

    static class ViewHolder {
        TextView orderIdView;
        TextView timeView;
        TextView amountView;
        TextView payTypeView;
    }
}
