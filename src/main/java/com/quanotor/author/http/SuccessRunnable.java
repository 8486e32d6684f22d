/*
 * Packages a parsed result so that, once an executor runs it, the callback's onSuccess receives it
 * together with its request code.
 */
package com.quanotor.author.http;

import com.quanotor.author.http.callback.Callback2;

/**
 * Delivers a parsed result to its callback.
 */
class SuccessRunnable implements Runnable {

    private final ApiClient client;
    private final Callback2 callback;
    private final Object result;
    private final int requestCode;

    SuccessRunnable(ApiClient client, Callback2 callback, Object result, int requestCode) {
        this.client = client;
        this.callback = callback;
        this.result = result;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // The result travels as a plain Object, so the callback gets whatever parseResponse
        // returned, null included.
        callback.onSuccess(result, requestCode);
    }
}
