/*
 * Packages a failed request so that, once an executor runs it, the callback's onFailure receives
 * the call, the exception and the request code.
 */
package com.quanotor.author.http;

import com.quanotor.author.http.callback.Callback2;

import okhttp3.Call;

/**
 * Delivers a failure to its callback.
 */
class FailureRunnable implements Runnable {

    private final ApiClient client;
    private final Callback2 callback;
    private final Call call;
    private final Exception e;
    private final int requestCode;

    FailureRunnable(ApiClient client, Callback2 callback, Call call, Exception e, int requestCode) {
        this.client = client;
        this.callback = callback;
        this.call = call;
        this.e = e;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // The request code reaches the callback unchanged, so one callback shared by several
        // requests can tell which one failed.
        callback.onFailure(call, e, requestCode);
    }
}
