/*
 * Runs HTTP calls on an OkHttpClient and delivers their results through a MainExecutor. enqueue2
 * starts a call asynchronously with a ResponseHandler bound to the callback and request code.
 * postSuccess and postFailure wrap the outcome in a runnable for the executor. One shared instance
 * is built lazily.
 */
package com.quanotor.author.http;

import com.quanotor.author.http.builder.RequestBuilder2;
import com.quanotor.author.http.callback.Callback2;
import com.quanotor.author.http.core.MainExecutor;
import com.quanotor.author.http.request.RequestCall;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class ApiClient {

    /**
     * The field is volatile so that the double-checked locking in getInstance shows other threads
     * a fully constructed object.
     */
    private static volatile ApiClient instance = null;
    private OkHttpClient client;
    private MainExecutor executor;


    public ApiClient(OkHttpClient client) {
        if (client == null) client = new OkHttpClient();


        this.client = client;


        executor = MainExecutor.getInstance();
    }

    public static ApiClient getInstance() {
        return getInstance(null);
    }

    /**
     * The client argument matters only on the call that creates the instance; later calls ignore
     * it and return the existing one.
     */
    public static ApiClient getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(client);
                }
            }
        }
        return instance;
    }

    public static RequestBuilder2 newBuilder() {
        return new RequestBuilder2();
    }

    public void enqueue2(RequestCall requestCall, Callback2 callback) {
        // A null callback is replaced by the shared DEFAULT, so the handler is given DEFAULT in
        // place of null.
        if (callback == null) callback = Callback2.DEFAULT;
        final Callback2 finalCallback = callback;
        final int id = requestCall.getRequest().getRequestCode();


        requestCall.getCall().enqueue(new ResponseHandler(this, finalCallback, id));
    }

    public void postSuccess(final Object result, final Callback2 callback, final int requestCode) {
        // Unlike enqueue2, this method silently drops the result when the callback is null.
        if (callback == null) return;

        executor.execute(new SuccessRunnable(this, callback, result, requestCode));
    }

    public void postFailure(final Call call, final Exception e, final Callback2 callback, final int requestCode) {
        if (callback == null) return;

        executor.execute(new FailureRunnable(this, callback, call, e, requestCode));
    }


    public OkHttpClient getClient() {
        return client;
    }
}
