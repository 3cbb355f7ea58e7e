package com.pelmevo.gamesdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.ui.adapter.VoucherSelectAdapter;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user check vouchers of an order. Confirm closes the dialog and hands callback the
 * checked vouchers (a List of Order.VoucherItem, empty for "不使用代金券" or none).
 */
public class VoucherDialog extends Dialog {

    /** Money value marking the "不使用代金券" row, which VoucherSelectAdapter checks for. */
    public static final double NO_VOUCHER = -149654993.0;

    public VoucherDialog(Context context, Order order, final PublicBean callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, ResUtils.getLayoutId(context, "trl_coupon_layout"), null);
        setContentView(view);

        // The order's own list is left as it is; the "no voucher" row is only added to a copy.
        final List<Order.VoucherItem> vouchers = new ArrayList<>(order.getVoucher().getVoucherlist());
        vouchers.add(new Order.VoucherItem(NO_VOUCHER));
        TextView totalView = view.findViewById(ResUtils.getId(context, "tv_total_amount_trl"));
        ListView listView = view.findViewById(ResUtils.getId(context, "lv_chose_trl"));
        listView.setAdapter(new VoucherSelectAdapter(context,
                ResUtils.getLayoutId(context, "trl_item_cupon_chose_layout"), order, totalView, vouchers));

        view.findViewById(ResUtils.getId(context, "tv_ok_trl")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Order.VoucherItem> checked = new ArrayList<>();
                for (Order.VoucherItem item : vouchers) {
                    if (item.isChecked() && item.getMoney() != NO_VOUCHER) {
                        checked.add(item);
                    }
                }
                dismiss();
                callback.onCallback(checked);
            }
        });
    }
}
