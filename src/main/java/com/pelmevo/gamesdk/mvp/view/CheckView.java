/*
 * View notified by FcmPresenter when real-name verification succeeds.
 */
package com.pelmevo.gamesdk.mvp.view;

public interface CheckView extends BaseView {
    void onCheckSuccess();
}
