/*
 * Empty base class extended by AccountCancelPresenter and UserPresenter; holds no state.
 */
package com.pelmevo.gamesdk.mvp.presenter;

public class BasePresenter {

}
