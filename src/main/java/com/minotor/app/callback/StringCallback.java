/*
 * Callback that receives either a result string on success or an error message.
 */
package com.minotor.app.callback;

/**
 * 功能：String回调
 * <p>
 */

public interface StringCallback {
    void onSuccess(String str);
    void onError(String msg);
}
