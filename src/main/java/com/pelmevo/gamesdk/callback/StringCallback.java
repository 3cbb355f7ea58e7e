/*
 * Callback with a result string on success or a message on error.
 */
package com.pelmevo.gamesdk.callback;

public interface StringCallback {
    void onSuccess(String result); // 成功回调
    void onError(String errorMsg); // 错误回调
}
