/*
 * Base view contract: show and hide a loading indicator.
 */
package com.pelmevo.gamesdk.mvp.view;

public interface BaseView {

    void onShowLoading();
    void onHideLoading();
}
