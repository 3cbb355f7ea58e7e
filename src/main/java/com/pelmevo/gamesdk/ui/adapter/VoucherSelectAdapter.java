/*
 * Lets the user pick vouchers for an order from a list that includes a "no voucher" entry, keeping
 * each choice as a checked flag on the item and showing the sum of checked money in totalView.
 * Each row's click handler applies the rules: the no-voucher entry clears every other choice, and
 * a real voucher clears that entry and is checked only while limits on count and order amount
 * allow it.
 */
package com.pelmevo.gamesdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.ui.dialog.VoucherDialog;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.ui.widget.adapter.CommonAdapter;
import com.pelmevo.gamesdk.ui.widget.adapter.CommonViewHolder;
import com.pelmevo.gamesdk.utils.MoneyUtils;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.List;

public class VoucherSelectAdapter extends CommonAdapter<Order.VoucherItem> {
    private List<Order.VoucherItem> vouchers;
    private Order order;
    private TextView totalView;

    public VoucherSelectAdapter(Context context, int layoutId, Order order, TextView totalView,
                                List<Order.VoucherItem> vouchers) {
        super(context, layoutId, vouchers);
        this.order = order;
        this.totalView = totalView;
        this.vouchers = vouchers;

        // Every item starts unchecked, so the total starts from none.
        uncheckAll();
        // After uncheckAll nothing is checked, so this shows the zero total as formatted by
        // MoneyUtils.
        totalView.setText("￥" + MoneyUtils.format(getTotalAmount()));
    }

    /**
     * Adds up the money of every checked item through MoneyUtils.add, in yuan as the rows show it.
     */
    public double getTotalAmount() {
        double totalAmount = 0;
        for (Order.VoucherItem item : vouchers) {
            if (item.isChecked()) {
                totalAmount = MoneyUtils.add(totalAmount,item.getMoney());
            }
        }
        return totalAmount;
    }

    @Override
    protected void convert(CommonViewHolder holder, Order.VoucherItem item, int position) {
        TextView cutTv = holder.getView(ResUtils.getId(context,"tv_cut_trl"));
        TextView desTv = holder.getView(ResUtils.getId(context,"tv_des_trl"));
        final CheckBox selectCb = holder.getView(ResUtils.getId(context,"cb_chose_trl"));
        final double money = item.getMoney();
        cutTv.setText(money == VoucherDialog.NO_VOUCHER ? "不使用代金券" : ("省" + item.getMoney() + "元:"));
        desTv.setText(item.getDesc());
        selectCb.setChecked(item.isChecked());
        // A new listener is set on every bind, so a recycled row acts on the item it now shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isChecked()) {//已经选中了
                    item.setChecked(false);
                } else {
                    // Picking the no-voucher entry unchecks every item, checks only itself and
                    // writes the zero total directly, returning before the shared refresh below.
                    if (money == VoucherDialog.NO_VOUCHER) {//点击的“不使用代金券”
                        for (Order.VoucherItem voucher : vouchers) {
                            //把其他都取消勾选
                            voucher.setChecked(false);
                        }
                        item.setChecked(true);
                        totalView.setText("￥0.00");
                        notifyDataSetChanged();
                        return;
                    } else {
                        uncheckNoVoucher();
                        // The count is taken after the no-voucher entry is cleared, so only real
                        // vouchers count, and a sixth is refused.
                        if (getCheckedCount() >= 5) {
                            ToastUtils.show("最多选5张，不能再选择了");
                        } else {
                            double totalAmount = getTotalAmount();
                            // The order amount is divided by 100 to compare with voucher money:
                            // for an amount of 1000, once the checked vouchers reach 10.0 nothing
                            // more can be added.
                            if (totalAmount >= order.getAmount() / 100.0) {
                                ToastUtils.show("已经超过订单金额，不能再选择了");
                            } else {
                                // A voucher worth the whole order or more is allowed only as the
                                // first pick: for an order of 10.0, a 15.0 voucher is checked when
                                // nothing is checked and refused otherwise.
                                if (item.getMoney() >= order.getAmount() / 100.0 && getCheckedCount() > 0) {
                                    ToastUtils.show("有单张超过订单金额，请重新选择");
                                } else {
                                    //勾选
                                    item.setChecked(true);
                                }
                            }
                        }
                    }
                }
                // Every path except the no-voucher one ends here, so even a refused click redraws
                // the list and rewrites the unchanged total.
                notifyDataSetChanged();
                totalView.setText("￥" + MoneyUtils.format(getTotalAmount()));
            }
        });

    }

    /**
     * 获取勾选的数量
     */
    public int getCheckedCount() {
        int count = 0;
        for (Order.VoucherItem item : vouchers) {
            if (item.isChecked()) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * 取消选择“不使用代金券”
     */
    public void uncheckNoVoucher() {
        for (Order.VoucherItem item : vouchers) {
            if (item.getMoney() == VoucherDialog.NO_VOUCHER) { //“不使用代金券”项
                item.setChecked(false);
            }
        }
    }

    /**
     * 全部取消勾选
     */
    public void uncheckAll() {
        for (Order.VoucherItem item : vouchers) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }
}
