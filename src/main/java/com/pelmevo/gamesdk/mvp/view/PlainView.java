package com.pelmevo.gamesdk.mvp.view;

/**
 * 占位视图
 */
public interface PlainView extends BaseView {
}
