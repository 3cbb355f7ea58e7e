/*
 * View for service requests: a start signal, then status and message.
 */
package com.pelmevo.gamesdk.mvp.view;

public interface ServiceView extends BaseView {

    void onServiceStart();
    void onServiceLoaded(int status,String message,int callbackType);
}
