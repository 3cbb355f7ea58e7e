/*
 * Carries one order through payment once the server has signed it. requestPayUrl fetches the
 * signed pay data, drops it if the activity is finishing, decrypts its callback URL and hands it
 * to the caller. handleSignUrl then chooses a route by iswap and payid. Web payments go back to
 * the view with the decrypted pay URL, voucher payments complete at once, and Alipay runs PayTask
 * on a worker thread before queryOrderStatus asks the server for the final state. The decrypted
 * pay URL lives in a field so that the Alipay thread can read it.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.AliPayResult;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.OrderStatusQueryBean;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.SignUrl;
import com.pelmevo.gamesdk.constants.StorageKeys;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import com.pelmevo.gamesdk.mvp.view.PayView;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.ui.dialog.widget.TipDialog;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends BasePresenter {

    private Activity activity;
    private Order order;
    private PayView callback;
    /**
     * Set by handleSignUrl only when the sign data has a pay URL; launchAlipay reads it later from
     * another thread.
     */
    private String payUrl;

    public PayPresenter(Activity activity, Order order, PayView callback) {
        this.activity = activity;
        this.order = order;
        this.callback = callback;
    }


    public void handleSignUrl(SignUrl signUrl) {
        int iswap = signUrl.getPay().getIswap();
        String payid = signUrl.getPay().getPayid();
        String paySignUrl = signUrl.getPay().getPayurl();
        if (!TextUtils.isEmpty(paySignUrl)) {
            payUrl = CryptoUtils.decryptPayUrl(paySignUrl);
        }

        // iswap 1 takes precedence over payid, so a web payment never reaches the voucher or
        // Alipay branches; a payid other than voucher or ali does nothing.
        if (iswap == 1) {
            String url = signUrl.getPay().getCallbackurl();
            callback.onPayResult(payUrl, url);
        } else if (payid.equals("voucher")) {//代金券支付
            callback.onPayComplete(order);
            new TipDialog(GameSdkCore.getInstance().getActivity()).showMessage("支付完成");
        } else if (payid.equals("ali")) {//如果是支付宝支付
            launchAlipay();
        }

    }

    /**
     * 调起支付宝
     */
    private void launchAlipay() {
        // Checks that some installed activity handles the alipays scheme before paying; with none,
        // only a toast is shown.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(GameSdkCore.getInstance().getActivity().getPackageManager());
        if (componentName != null) {
            // PayTask.pay blocks until the payment ends, so it runs on a new thread and its result
            // is handled back on the UI thread through runOnUiThread.
            new Thread() {
                // Written on the worker thread before the UI Runnable is posted, and only read
                // inside that Runnable.
                String payResult;

                @Override
                public void run() {
                    PayTask payTask = new PayTask(activity);
                    Log.d("aliPay:", payUrl);
                    payResult = payTask.pay(payUrl, true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AliPayResult aliPayResult = new AliPayResult(payResult);
                            String resultInfo = aliPayResult.getResult();
                            String resultStatus = aliPayResult.getResultStatus();
                            String memo = aliPayResult.getMemo();
                            // Only status "9000" triggers a server query. Any other status reports
                            // onPayCancel without asking the server.
                            if ("9000".equals(resultStatus)) {
                                queryOrderStatus(order, order.getCpOrder());

                            } else {
                                callback.onPayCancel(order);
                                Log.d("", String.format("支付失败(%s)", resultStatus));
                            }

                        }
                    });
                }
            }.start();
        } else {
            ToastUtils.show("请先安装支付宝客户端");
        }
    }

    /**
     * Server status 2 maps to onPayCancel and any other status to onPayComplete. The response
     * message is shown whether or not it succeeded.
     */
    public void queryOrderStatus(final Order order, final String cpOrder) {
        // Looks the order up by its orderid; a failed reply calls neither pay callback, and a
        // thrown error goes to onPayMessage along with a failure dialog.
        Map<String, String> params = new HashMap<>();
        params.put("orderid", order.getOrderid());
        GameApi.getInstance()
                .queryOrderStatus(params)
                .retryWhen(new RetryPolicy(2, 200))
                .compose(new LoadingTransformer<BaseResponse<OrderStatusQueryBean>>().bindLoading(activity, "订单查询中..."))
                .subscribe(new ResponseObserver<BaseResponse<OrderStatusQueryBean>>() {
                    @Override
                    public void onNext(BaseResponse<OrderStatusQueryBean> response) {
                        if (response.isSuccess()) {
                            OrderStatusQueryBean orderStatusQueryBean = response.getResult();
                            Bundle bundle = new Bundle();
                            bundle.putString(StorageKeys.orderidKey, cpOrder);
                            int status = orderStatusQueryBean.getStatus();
                            if (status == 2) {
                                callback.onPayCancel(order);
                            } else {
                                callback.onPayComplete(order);
                            }

                        }
                        new TipDialog(GameSdkCore.getInstance().getActivity()).showMessage(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onPayMessage(e.getMessage());
                        new TipDialog(GameSdkCore.getInstance().getActivity()).showMessage("查询失败 请返回游戏查看!");
                    }
                });
    }

    /**
     * Each call builds a new RetryCounter, so up to three resubscriptions on ConnectException, 500
     * ms apart, are allowed per request.
     */
    public void requestPayUrl(Map<String, String> params, final PublicBean<SignUrl> signUrlListener) {
        GameApi.getInstance()
                .getSignUrl(params)
                .retryWhen(new RetryCounter(PayPresenter.this))
                .compose(new LoadingTransformer<BaseResponse<SignUrl>>().bindLoading(activity, "生成支付..."))
                .flatMap(new Function<BaseResponse<SignUrl>, ObservableSource<BaseResponse<SignUrl>>>() {
                    @Override
                    public ObservableSource<BaseResponse<SignUrl>> apply(BaseResponse<SignUrl> signUrlBaseResponse) {
                        // A finishing activity turns the reply into an empty stream, so neither
                        // the listener nor the error toast runs.
                        if (activity.isFinishing()) {
                            return Observable.empty();
                        }

                        return Observable.just(signUrlBaseResponse);
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<SignUrl>>() {
                    @Override
                    public void onNext(BaseResponse<SignUrl> signUrlBaseResponse) {
                        if (signUrlBaseResponse.isSuccess()){
                            SignUrl.Pay pay = signUrlBaseResponse.getResult().getPay();
                            // Only the callback URL is decrypted here; the pay URL stays encrypted
                            // until handleSignUrl decrypts it.
                            if (!TextUtils.isEmpty(pay.getCallbackurl())) {
                                String callBackUrlDecrypted = CryptoUtils.decrypt(pay.getCallbackurl());
                                pay.setCallbackurl(callBackUrlDecrypted);
                            }
                            signUrlListener.onCallback(signUrlBaseResponse.getResult());
                        } else {
                            ToastUtils.show(signUrlBaseResponse.getMessage());
                        }
                    }
                });
    }
}
