/*
 * Sends a name and ID number for real-name verification and tells a CheckView when the server
 * accepts them.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.mvp.view.CheckView;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.util.HashMap;

public class FcmPresenter {
    private CheckView view;

    public FcmPresenter(CheckView view) {
        this.view = view;
    }

    public void reportFcm(String name, String idnum) {
        // The request is retried under RetryPolicy(4, 500), with the view's loading state bound to
        // it.
        GameApi.getInstance().verifyRealName(name, idnum)
                .retryWhen(new RetryPolicy(4, 500))
                .compose(new LoadingTransformer().forView(view))
                .subscribe(new ResponseObserver<BaseResponse<HashMap<String, Integer>>>() {
                    @Override
                    public void onNext(BaseResponse<HashMap<String, Integer>> t) {
                        if (t.isSuccess()) {
                            int fcm = t.getResult().get("fcm");
                            view.onCheckSuccess();
                        } else {
                            // On rejection only the server message is toasted; onCheckSuccess is
                            // not called, so the view stays on its form.
                            ToastUtils.show(t.getMessage());
                        }
                    }
                });
    }
}
