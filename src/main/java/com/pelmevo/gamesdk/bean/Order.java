/*
 * Describes an order: its ids, platmoney and amount, item details, the fcm int, the pay methods on
 * offer and an optional Voucher. Pay methods arrive in paylist, a LinkedHashMap, and getMyPayList
 * walks it in insertion order, stamps each PayMethod with its map key and keeps only the enabled
 * ones, so the key travels with the object after it leaves the map. Voucher wraps a lazily created
 * list of VoucherItem entries, and PaylistBean groups three PayMethod fields by name. All the
 * types here are Serializable.
 */
package com.pelmevo.gamesdk.bean;

import com.pelmevo.gamesdk.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Order implements Serializable {

    private String orderid;
    private double platmoney;
    private int amount;
    /**
     * Its insertion order is the order of the list that getMyPayList returns.
     */
    private LinkedHashMap<String, PayMethod> paylist;
    private Voucher voucher;
    private String cpOrder;
    private String item_name;
    private String item_id;
    private int fcm;
    /**
     * Overwritten on each getMyPayList call, so a list passed to setMyPayList is replaced the next
     * time the getter runs.
     */
    private List<PayMethod> myPayList;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public double getPlatmoney() {
        return platmoney;
    }

    public void setPlatmoney(double platmoney) {
        this.platmoney = platmoney;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public LinkedHashMap<String, PayMethod> getPaylist() {
        return paylist;
    }

    public void setPaylist(LinkedHashMap<String, PayMethod> paylist) {
        this.paylist = paylist;
    }


    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public int getFcm() {
        return fcm;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    // Rebuilds the list of enabled pay methods, tagging each with its paylist key
    public List<PayMethod> getMyPayList() {
        // A new list is built on every call; paylist must be set first, since a null map makes the
        // loop throw NullPointerException.
        myPayList = new ArrayList<>();
        for (Map.Entry<String, PayMethod> pm : paylist.entrySet()) {
            PayMethod method = pm.getValue();
            // Logs every key, enabled or not, before the filter below.
            LogUtils.log(pm.getKey()+"///////////");
            // Sets the key on the PayMethod object held in the map, so the map's values carry it
            // too, disabled ones included.
            method.setKey(pm.getKey());
            // Only enabled equal to 1 passes. Example: entries k1 (enabled 1) and k2 (enabled 0)
            // give a one-item list holding k1's method, now with key k1; k2's method also gets key
            // k2 but is left out.
            if (method.getEnabled()==1) myPayList.add(method);
        }
        return myPayList;
    }

    public void setMyPayList(List<PayMethod> myPayList) {
        this.myPayList = myPayList;
    }

    public static class PaylistBean implements Serializable{

        private PayMethod wx;
        private PayMethod ali;
        private PayMethod bank;

        public PayMethod getWx() {
            return wx;
        }

        public void setWx(PayMethod wx) {
            this.wx = wx;
        }

        public PayMethod getAli() {
            return ali;
        }

        public void setAli(PayMethod ali) {
            this.ali = ali;
        }

        public PayMethod getBank() {
            return bank;
        }

        public void setBank(PayMethod bank) {
            this.bank = bank;
        }
    }

    public static class PayMethod implements Serializable{

        private String name; // 显示名称
        private int enabled; // 0 不可用  1 可用
        private String note; // 备注信息
        private String icon; // 图标
        private int hide;
        private String key; // paylist的key
        private String payid;
        private boolean isSelect; // 是否是勾选状态

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getHide() {
            return hide;
        }

        public void setHide(int hide) {
            this.hide = hide;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

    }

    /**
     * Non-static inner class, so every Voucher instance is tied to an enclosing Order.
     */
    public class Voucher implements Serializable{
        /**
         * Public, so direct field reads bypass getVoucherlist and can see null.
         */
        public ArrayList<VoucherItem> voucherlist;
        private int enabled;

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public ArrayList<VoucherItem> getVoucherlist() {
            // Creates and stores an empty list on first access, so the getter never returns null
            // and items added to its result stay in the Voucher.
            if (voucherlist==null) {
                voucherlist = new ArrayList<VoucherItem>();
            }
            return voucherlist;
        }

        public void setVoucherlist(ArrayList<VoucherItem> voucherlist) {
            this.voucherlist = voucherlist;
        }



    }

    public static class VoucherItem implements Serializable{

        private String desc;
        private double money;
        private String voucherid;
        private boolean isChecked;

        /**
         * Leaves desc and voucherid null, money 0 and isChecked false.
         */
        public VoucherItem(){}

        /**
         * Sets only money; the other fields keep the same defaults as the no-arg constructor.
         */
        public VoucherItem(double money) {
            this.money = money;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getVoucherid() {
            return voucherid;
        }

        public void setVoucherid(String voucherid) {
            this.voucherid = voucherid;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
