/*
 * Asks the server to cancel an account using the parameters the caller builds, and reports success
 * through a boolean callback.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import android.app.Activity;

import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.util.HashMap;

public class AccountCancelPresenter extends BasePresenter {

    /**
     * On success shows a toast and calls back (the last notice page logs out); on failure shows
     * only the server message.
     */
    public void cancelAccount(Activity activity, HashMap<String, String> params, PublicBean<Boolean> callback) {
        // retryWhen resubscribes the request under RetryPolicy(1, 500), and the loading binding is
        // tied to the passed activity with the cancelling text.
        GameApi.getInstance().cancelAccount(params)
                .retryWhen(new RetryPolicy(1, 500))
                .compose(new LoadingTransformer().bindLoading(activity, "正在注销..."))
                .subscribe(new ResponseObserver<BaseResponse<Object>>() {
                    // Only this onNext is overridden, so transport errors reach ResponseObserver's
                    // default onError and the callback is not invoked.
                    @Override
                    public void onNext(BaseResponse<Object> t) {
                        if (t.isSuccess()) {
                            ToastUtils.show("注销成功");
                            // The callback only ever receives true; a failed response never calls
                            // it.
                            callback.onCallback(true);
                        } else {
                            ToastUtils.show(t.getMessage());
                        }
                    }
                });
    }
}
