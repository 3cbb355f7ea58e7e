/*
 * Runs two customer-service requests for a ServiceView. retrieveAccounts looks up the accounts
 * tied to a mobile number and verification code and passes them to a callback. loadServicePhones
 * fetches the service phone list as raw JSON, formats each entry and shows them in a dialog.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.RetUserBean;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.mvp.view.ServiceView;
import com.pelmevo.gamesdk.ui.dialog.ServicePhoneDialog;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.JsonUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserPresenter extends BasePresenter{
    ServiceView view;
    public UserPresenter(ServiceView view) {
        this.view = view;
    }

    /**
     * On success the callback receives the list from the result's getUser(); on failure only the
     * server message is shown and the callback is not called.
     */
    public void retrieveAccounts(String mobile, String code, PublicBean<List<String>> callback) {
        GameApi.getInstance().retrieveAccount(mobile, code)
                .retryWhen(new RetryPolicy(4, 500))
                .compose(new LoadingTransformer().forView(view))
                .subscribe(new ResponseObserver<BaseResponse<RetUserBean>>() {
                    @Override
                    public void onNext(BaseResponse<RetUserBean> t) {
                        if (t.isSuccess()) {
                            callback.onCallback(t.getResult().getUser());
                        } else {
                            ToastUtils.show(t.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Parse errors and an empty list are both caught inside onNext and shown as a toast of the
     * exception message.
     */
    public void loadServicePhones() {
        GameApi.getInstance().getServicePhones()
                .retryWhen(new RetryPolicy(2, 1))
                .compose(new LoadingTransformer().forView(view))
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            // A TypeToken carries the generic type so Gson can build an ArrayList
                            // of string maps from the JSON array.
                            Type itemType = new com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, String>>>() {
                            }.getType();
                            ArrayList<HashMap<String, String>> phones = JsonUtils.instance.fromJson(s, itemType);
                            List<String> displayList = new ArrayList<>();
                            for (HashMap<String, String> phone : phones) {
                                // Each entry becomes "name_content": for example
                                // {"name":"A","content":"123"} gives "A_123", and a missing key
                                // prints as "null", as in "A_null".
                                displayList.add(String.format("%s_%s", phone.get("name"), phone.get("content")));
                            }

                            // An empty array throws here so the catch below shows the not-found
                            // message instead of opening an empty dialog.
                            if (displayList.size() == 0) {
                                throw new Exception("未找到服务电话");
                            }

                            // The dialog opens on GameSdkCore's current activity, not on anything
                            // taken from the view.
                            new ServicePhoneDialog(GameSdkCore.getInstance().getActivity())
                                    .showPhones(displayList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, the error's own message is also toasted.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
