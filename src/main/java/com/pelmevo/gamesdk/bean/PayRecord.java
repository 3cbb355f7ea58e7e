package com.pelmevo.gamesdk.bean;

import java.util.List;

/**
 * One page of the payment history.
 */
public class PayRecord {

    private List<OrderItem> order;
    private int total;

    public List<OrderItem> getOrder() {
        return order;
    }

    public int getTotal() {
        return total;
    }

    public static class OrderItem {

        private String orderid;
        private String ctime;
        /** Amount in fen. */
        private int money;
        /** Part paid through the normal channel. */
        private PayPart nomal;
        /** Part paid with vouchers. */
        private PayPart voucher;

        public String getOrderid() {
            return orderid;
        }

        public String getCtime() {
            return ctime;
        }

        public int getMoney() {
            return money;
        }

        public PayPart getNomal() {
            return nomal;
        }

        public PayPart getVoucher() {
            return voucher;
        }
    }

    /**
     * Amount (an integer string) and channel name of one part of an order's payment.
     */
    public static class PayPart {

        private String amount;
        private String payid;

        public String getAmount() {
            return amount;
        }

        public String getPayid() {
            return payid;
        }
    }
}
