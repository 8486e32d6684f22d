/*
 * Adapts the Callback2 flow to a VerifyCallback: the response body is read as text, and each
 * outcome calls onFinish first, then onSuccess or onFailure.
 */
package com.quanotor.author.http.verify;

import com.quanotor.author.http.callback.Callback2;
import com.quanotor.author.http.listener.VerifyCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the verification answer as text and passes it on to the VerifyCallback.
 */
class VerifyResponseHandler extends Callback2<String> {

    private final AppKeyVerifier verifier;
    private final VerifyCallback callback;

    VerifyResponseHandler(AppKeyVerifier verifier, VerifyCallback callback) {
        this.verifier = verifier;
        this.callback = callback;
    }

    @Override
    public String parseResponse(Response response, int requestCode) throws IOException {
        // A missing body yields an empty string, so onSuccess never gets null from here; string()
        // reads the whole body into memory.
        return response.body() == null ? "" : response.body().string();
    }

    @Override
    public void onSuccess(String res, int requestCode) {
        callback.onFinish();
        callback.onSuccess(res);
    }

    @Override
    public void onFailure(Call call, Exception e, int requestCode) {
        callback.onFinish();
        // Every failure carries the same code "1010", and the message is the exception's own,
        // which may be null.
        callback.onFailure("1010", e.getMessage());
    }
}
