/*
 * Callback that receives either a list of strings on success or an error message.
 */
package com.minotor.app.callback;

import java.util.List;

public interface ListCallback {
    void onSuccess(List<String> list);
    void onError(String msg);
}
