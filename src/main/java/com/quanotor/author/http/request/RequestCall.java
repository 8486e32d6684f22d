package com.quanotor.author.http.request;

import com.quanotor.author.http.ApiClient;
import com.quanotor.author.http.callback.Callback2;

import okhttp3.Call;

/**
 * One request ready to send: execute builds its OkHttp call and enqueues it on the ApiClient,
 * whose answer reaches the callback on the main thread.
 */
public class RequestCall {

    private final BaseRequest request;
    private Call call;

    public RequestCall(BaseRequest request) {
        this.request = request;
    }

    public void execute(Callback2 callback) {
        call = ApiClient.getInstance().getClient().newCall(request.build(callback));
        ApiClient.getInstance().enqueue2(this, callback);
    }

    public BaseRequest getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }
}
