// Plain stand-in for the Facebook SDK (not rebuilt): the result callback of a Facebook call.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
