/*
 * Holds one page of the user's vouchers, as answered by GameApi.getVouchers inside a BaseResponse,
 * together with the server's total count.
 */
package com.pelmevo.gamesdk.bean;

import java.util.ArrayList;

/**
 * One page of the user's vouchers.
 */
public class CanuseCommonBean {

    private ArrayList<VoucherItem> voucher;
    private int total;

    public ArrayList<VoucherItem> getVoucher() {
        return voucher;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One voucher; all four fields, etime included, are kept as text, so no date or amount parsing
     * happens in this class.
     */
    public static class VoucherItem {

        /** Shown as is, so it is text. */
        private String money;
        private String name;
        private String desc;
        private String etime;

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getEtime() {
            return etime;
        }
    }
}
