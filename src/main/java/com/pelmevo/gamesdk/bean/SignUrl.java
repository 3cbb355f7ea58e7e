package com.pelmevo.gamesdk.bean;

/**
 * Signed pay data for an order.
 */
public class SignUrl {

    private Pay pay;

    public Pay getPay() {
        return pay;
    }

    public static class Pay {

        /** 1 pays in a web page. */
        private int iswap;
        /** Channel, e.g. "voucher" or "ali". */
        private String payid;
        /** Encrypted. */
        private String payurl;
        /** Encrypted; "|"-separated once decrypted. */
        private String callbackurl;

        public int getIswap() {
            return iswap;
        }

        public String getPayid() {
            return payid;
        }

        public String getPayurl() {
            return payurl;
        }

        public String getCallbackurl() {
            return callbackurl;
        }

        public void setCallbackurl(String callbackurl) {
            this.callbackurl = callbackurl;
        }
    }
}
