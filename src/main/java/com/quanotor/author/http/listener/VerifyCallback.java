package com.quanotor.author.http.listener;

/**
 * Outcome of an app-key verification: onFinish first, then onSuccess with the server's answer or
 * onFailure with an error code and message.
 */
public interface VerifyCallback {
    void onFinish();

    void onSuccess(String response);

    void onFailure(String code, String message);
}
