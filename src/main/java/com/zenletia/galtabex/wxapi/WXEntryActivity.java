/*
 * Receives WeChat callback intents before the Umeng callback handling in the parent class, and
 * diverts two cases. A one-time push whose extInfo URI carries reserved=ONCE_PUSH is rebroadcast
 * inside the app with its openid, and the activity closes. An authorization response with the
 * matching state passes its error code and token to WXBindManager instead. Every other intent that
 * has extras marks binding on WXBindManager and then continues to super.a.
 */
package com.zenletia.galtabex.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.zenletia.galtabex.accountSetting.WXBindManager;

public class WXEntryActivity extends WXCallbackActivity {


    private static String HACK_UM_STATE_KEY = "_wxapi_sendauth_resp_state";
    private static String HACK_UM_TOKEN_KEY = "_wxapi_sendauth_resp_token";
    private static String HACK_UM_ERROR_CODE_KEY = "_wxapi_baseresp_errcode";

    private static String HACK_UM_EXT_INFO = "_wxappextendobject_extInfo";
    private static String HACK_UM_SCENSE = "scene";
    private static String HACK_UM_OPENID = "openid";
    private static String HACK_UM_RESERVED = "reserved";

    public static String ACTION_WX_SINGLE_MESSAGE = "ACTION_WECHAT_SINGLE_MESSAGE";

    @Override
    protected void a(Intent intent) {
        Bundle extras = intent.getExtras();
        String state;
        int code;
        if (extras != null) {
            // extInfo is parsed as a URI whose query parameters carry openid, scene and reserved;
            // when it is absent, the push check is skipped and auth handling follows.
            String extInfo = extras.getString(HACK_UM_EXT_INFO);
            if (extInfo != null) {
                Uri uri = Uri.parse(extInfo);
                String openID = uri.getQueryParameter(HACK_UM_OPENID);
                uri.getQueryParameter(HACK_UM_SCENSE);
                String reserved = uri.getQueryParameter(HACK_UM_RESERVED);
                if ("ONCE_PUSH".equals(reserved)) {
                    Intent broadcast = new Intent(ACTION_WX_SINGLE_MESSAGE);
                    broadcast.putExtra("data", openID);
                    // setPackage limits the broadcast to receivers in this app's own package.
                    broadcast.setPackage(getPackageName());
                    sendBroadcast(broadcast);
                    finish();
                    return;
                }
            }
            // Bundle.getInt yields 0 when the error code key is absent.
            code = extras.getInt(HACK_UM_ERROR_CODE_KEY);
            state = extras.getString(HACK_UM_STATE_KEY);
            // Only state "galtabex" is handed to WXBindManager and kept from super.a; any other
            // state marks binding before falling through.
            if ("galtabex".equals(state)) {
                String token = extras.getString(HACK_UM_TOKEN_KEY);
                WXBindManager.getInstance().setCode(code, token);
                finish();
                return;
            }
            WXBindManager.getInstance().setBinding();
        }
        // With null extras nothing is marked on WXBindManager, and the intent goes straight to the
        // parent.
        super.a(intent);
    }
}
