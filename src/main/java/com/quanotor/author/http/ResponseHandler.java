package com.quanotor.author.http;

import com.quanotor.author.http.callback.Callback2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Turns the OkHttp answer into the Callback2 calls: a response the callback accepts is parsed on
 * the network thread and delivered as success, anything else as failure, both on the main thread.
 */
class ResponseHandler implements Callback {

    private final ApiClient client;
    private final Callback2 callback;
    private final int requestCode;

    ResponseHandler(ApiClient client, Callback2 callback, int requestCode) {
        this.client = client;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.postFailure(call, e, callback, requestCode);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (call.isCanceled()) {
                client.postFailure(call, new IOException("Canceled!"), callback, requestCode);
                return;
            }
            if (!callback.checkResponse(response, requestCode)) {
                client.postFailure(call, new IOException("request failed, response's code is : " + response.code()),
                        callback, requestCode);
                return;
            }
            Object result = callback.parseResponse(response, requestCode);
            client.postSuccess(result, callback, requestCode);
        } catch (Exception e) {
            client.postFailure(call, e, callback, requestCode);
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
    }
}
