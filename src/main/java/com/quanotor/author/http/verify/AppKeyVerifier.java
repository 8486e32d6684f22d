/*
 * Checks that a network is available, then posts a JSON body to a verification endpoint through
 * ApiClient. The reply goes to a VerifyResponseHandler built from this verifier and the callback.
 */
package com.quanotor.author.http.verify;

import android.app.Activity;
import android.text.TextUtils;

import com.quanotor.author.R;
import com.quanotor.author.http.ApiClient;
import com.quanotor.author.http.listener.VerifyCallback;
import com.quanotor.author.util.NetworkUtils;

import okhttp3.MediaType;

public class AppKeyVerifier {
    Activity activity;

    private void requestVerify(String url, String json, final VerifyCallback callback) {
        // A null or empty url falls back to a built-in default endpoint.
        if (TextUtils.isEmpty(url)) url = "https://jdpaycert.jd.com/service/verifyAppKey";
        ApiClient.newBuilder()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new VerifyResponseHandler(this,callback));
    }

    public void verify(Activity activity,String url,String json, VerifyCallback callback) {
        this.activity = activity;
        // When offline, no request is made: the callback gets onFinish first, then onFailure with
        // code "1009" and the no-connection message.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            callback.onFinish();
            callback.onFailure("1009",activity.getString(R.string.net_no_connect));
            return;
        }
        requestVerify(url,json, callback);
    }

}
