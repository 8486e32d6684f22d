/*
 * Turns a string into the body of a POST: the constructor hands the shared request fields to
 * BaseRequest, buildBody wraps the content in the given media type, and buildRequest applies that
 * body to the inherited builder.
 */
package com.quanotor.author.http.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST whose body is a string of the given media type.
 */
public class PostStringRequest extends BaseRequest {

    private final String content;
    private final MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                             String content, MediaType mediaType, int requestCode) {
        super(url, tag, params, headers, requestCode);
        this.content = content;
        this.mediaType = mediaType;
    }

    @Override
    protected RequestBody buildBody() {
        // A null content becomes an empty body rather than reaching RequestBody.create.
        return RequestBody.create(mediaType, content == null ? "" : content);
    }

    @Override
    protected Request buildRequest(RequestBody body) {
        return builder.post(body).build();
    }
}
