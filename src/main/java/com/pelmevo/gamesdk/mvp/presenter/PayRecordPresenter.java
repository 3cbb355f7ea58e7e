/*
 * Loads pay records one page at a time for a given year and month and passes each page to the
 * view.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.PayRecord;
import com.pelmevo.gamesdk.mvp.view.PayRecordView;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

public class PayRecordPresenter {
    /**
     * Next page to request; it advances only after a successful reply, so a failed load retries
     * the same number. Example: two successful calls without clear request pages 1 then 2.
     */
    private int page = 1;
    private PayRecordView callback;

    public PayRecordPresenter(PayRecordView callback) {
        this.callback = callback;
    }

    public void loadPayRecords(boolean clear, String year, String month) {
        // clear restarts at page 1 before the request is sent.
        if (clear) {
            page = 1;
        }
        GameApi.getInstance()
                .getPayRecords(page, year, month)
                .retryWhen(new RetryPolicy(2, 500))
                .compose(new LoadingTransformer<BaseResponse<PayRecord>>().forView(callback))
                .subscribe(new ResponseObserver<BaseResponse<PayRecord>>() {
                    @Override
                    public void onNext(BaseResponse<PayRecord> response) {
                        if (response.isSuccess()) {
                            page++;
                            PayRecord data = response.getResult();
                            callback.onPayRecordLoaded(data);
                        }
                    }
                });
    }
}
