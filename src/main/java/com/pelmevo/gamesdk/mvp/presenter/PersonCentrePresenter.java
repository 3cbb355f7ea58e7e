/*
 * Fetches the personal-centre data and reports either the result or an error message to the view.
 */
package com.pelmevo.gamesdk.mvp.presenter;

import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.mvp.view.BaseView;
import com.pelmevo.gamesdk.mvp.view.PersonCentreView;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

public class PersonCentrePresenter {
    private PersonCentreView callback;

    public PersonCentrePresenter(PersonCentreView callback) {
        this.callback = callback;
    }

    public void loadPersonCentre() {
        GameApi.getInstance()
                .getPersonCentre()
                .retryWhen(new RetryPolicy(2, 500))
                .compose(new LoadingTransformer<BaseResponse<PersonCentre>>().forView(new BaseView() {
                    @Override
                    public void onShowLoading() {

                    }

                    @Override
                    public void onHideLoading() {

                    }
                }))
                .subscribe(new ResponseObserver<BaseResponse<PersonCentre>>() {
                    @Override
                    public void onNext(BaseResponse<PersonCentre> response) {
                        // A failed reply and a thrown error both reach onPersonCentreError,
                        // carrying the server message or the exception message respectively.
                        if (response.isSuccess()) {
                            callback.onPersonCentreLoaded(response.getResult());
                        } else {
                            callback.onPersonCentreError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onPersonCentreError(e.getMessage());
                    }
                });
    }
}
