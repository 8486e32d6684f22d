/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served). Shares here are plain
 * ACTION_SEND intents (see ShareAction), so there are no platform activity results to hand on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
