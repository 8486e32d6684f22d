package com.quanotor.author.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The callback of a request sent without one: it reads nothing and ignores the outcome.
 */
public class DefaultCallback extends Callback2<Object> {

    @Override
    public Object parseResponse(Response response, int requestCode) {
        return null;
    }

    @Override
    public void onSuccess(Object res, int requestCode) {
    }

    @Override
    public void onFailure(Call call, Exception e, int requestCode) {
    }
}
