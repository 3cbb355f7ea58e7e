/*
 * Loads pages of vouchers of a given type, keeping its own page counter, and hands each successful
 * page to a CanuseView.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import android.content.Context;

import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.CanuseCommonBean;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.mvp.view.CanuseView;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

public class CanusePresenter {

    private Context context;
    private CanuseView view;
    /**
     * The next page to request starts at 1 and is advanced only after a successful response. A
     * failed response leaves it unchanged, so the next call asks for the same page again.
     */
    private int pageIndex = 1;
    private String phoneNumber;

    public CanusePresenter(Context context, CanuseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The type is not stored, so switching types without reset continues the old counter. For
     * example, loadPage(3, true) requests page 1 and moves to 2 on success; then loadPage(3,
     * false) requests page 2.
     */
    public void loadPage(int type, boolean reset) {
        if(reset) pageIndex = 1;
        // Sends type and pageIndex as two separate strings; for example, loadPage(3, true) sends
        // "3" and "1".
        GameApi.getInstance().getVouchers(String.valueOf(type), String.valueOf(pageIndex))
                .retryWhen(new RetryPolicy(2, 500))
                .compose(new LoadingTransformer().forView(view))
                .subscribe(new ResponseObserver<BaseResponse<CanuseCommonBean>>() {
                    @Override
                    public void onNext(BaseResponse<CanuseCommonBean> t) {
                        if (t.isSuccess()) {
                            CanuseCommonBean canuse = t.getResult();
                            pageIndex++;
                            view.onCanuseLoaded(canuse);
                        } else {
                            // On failure only the response code is shown, formatted into the
                            // system-error text, and the view gets no callback.
                            ToastUtils.show(String.format("系统错误(%s)", t.getCode()));
                        }
                    }
                });
    }
}
