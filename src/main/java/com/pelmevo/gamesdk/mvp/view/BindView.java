/*
 * View told when a phone bind or unbind succeeds.
 */
package com.pelmevo.gamesdk.mvp.view;

public interface BindView extends BaseView {
    void onBindSuccess();
}
