package com.quanotor.author.http.builder;

import com.quanotor.author.http.request.PostStringRequest;
import com.quanotor.author.http.request.RequestCall;

import okhttp3.MediaType;

/**
 * Builds a string POST: url, media type and content, then build() gives the call to execute.
 */
public class RequestBuilder2 {

    private String url;
    private MediaType mediaType;
    private String content;

    public RequestBuilder2 url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder2 mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestBuilder2 content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return new PostStringRequest(url, null, null, null, content, mediaType, 0).newCall();
    }
}
