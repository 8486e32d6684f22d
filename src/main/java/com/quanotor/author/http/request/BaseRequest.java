/*
 * Holds the url, tag, params, headers and request code of one HTTP request, and the constructor
 * puts the url, tag and headers into a Request.Builder straight away. build gets a body from the
 * subclass and passes it through wrapBody, which returns it unchanged unless overridden.
 * buildRequest then makes the Request. newCall wraps this request in a RequestCall.
 */
package com.quanotor.author.http.request;

import java.util.Map;

import com.quanotor.author.http.callback.Callback2;
import com.quanotor.author.http.core.Errors;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest {
    protected Request.Builder builder;

    protected String url;

    protected Object tag;

    protected Map<String, String> params;

    protected Map<String, String> headers;

    protected int requestCode;



    protected BaseRequest(String url, Object tag,
                          Map<String, String> params, Map<String, String> headers,
                          int requestCode) {
        this.builder = new Request.Builder();
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.requestCode = requestCode;

        if (url == null) {
            Errors.fail("url can not be null.");
        }


        // init runs inside the constructor, so an overriding fillHeaders runs before any subclass
        // fields are assigned.
        init();
    }

    private void init() {
        builder.url(url).tag(tag);
        fillHeaders();
    }

    public Request build(Callback2 callback) {
        return buildRequest(wrapBody(buildBody(), callback));
    }

    protected abstract Request buildRequest(RequestBody body);

    protected abstract RequestBody buildBody();

    protected RequestBody wrapBody(RequestBody body, Callback2 callback) {
        return body;
    }

    public RequestCall newCall() {
        return new RequestCall(this);
    }


    protected void fillHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();

        // With no headers the builder is left as it is; otherwise headers() replaces whatever
        // headers it held with this set.
        if (headers == null || headers.isEmpty()) return;

        for (String key : headers.keySet()) headerBuilder.add(key, headers.get(key));

        builder.headers(headerBuilder.build());
    }

    public int getRequestCode() {
        return requestCode;
    }
}
