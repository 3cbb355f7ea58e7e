// Stand-in for the Alipay client SDK's PayTask (not served by any registry). It contacts no
// billing service: every pay() answers with nextResult, which is the user-cancelled answer unless
// a test sets another one.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    /** What the next pay() returns; only tests change it. */
    public static String nextResult = CANCELLED;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks in the real SDK while the user pays; here it answers at once.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return nextResult;
    }
}
