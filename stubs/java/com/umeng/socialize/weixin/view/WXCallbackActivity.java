/*
 * Stand-in for the Umeng share SDK's WeChat callback activity (com.umeng.umsdk:share-wx, not
 * served), a vendor service. WeChat starts it with its result; a(Intent) takes that result, and
 * this stand-in has no share session to hand it to, so the activity just closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        a(intent);
    }

    /** Handles the result intent from WeChat. */
    protected void a(Intent intent) {
        finish();
    }
}
