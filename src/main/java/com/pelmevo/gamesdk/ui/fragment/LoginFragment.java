/*
 * Login screen fragment that supplies only its layout name; initView and onDestroy add nothing to
 * the base fragment's behaviour.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.view.View;

import com.pelmevo.gamesdk.mvp.presenter.LoginPresenter;

public class LoginFragment extends BaseFragment {

    private View view;
    private LoginPresenter presenter;

    @Override
    public String getLayoutName() {
        return  "jj_fragment_login";
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
