/*
 * View that receives each successfully loaded voucher page from CanusePresenter.
 */
package com.pelmevo.gamesdk.mvp.view;

import com.pelmevo.gamesdk.bean.CanuseCommonBean;

public interface CanuseView extends BaseView {
    void onCanuseLoaded(CanuseCommonBean data);
}
