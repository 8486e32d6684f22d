/*
 * Per-request handler. Subclasses turn a Response into T and then receive success or failure
 * tagged with the request code. By default a response passes only when isSuccessful (2xx), and
 * onRequest and onProgress do nothing.
 */
package com.quanotor.author.http.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback2<T> {
    public static Callback2 DEFAULT = new DefaultCallback();

    public abstract T parseResponse(Response response, int requestCode) throws IOException;

    public abstract void onSuccess(T res, int requestCode);

    public abstract void onFailure(Call call, Exception e, int requestCode);

    public void onRequest(Request request, int requestCode) {
    }

    public boolean checkResponse(Response response, int requestCode) {
        return response.isSuccessful();
    }

    public void onProgress(int progress) {
    }

}
