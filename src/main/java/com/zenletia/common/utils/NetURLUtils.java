/*
 * Builds GET URLs by joining a host, an API path and a query string made from a parameter map. The
 * two-argument builder takes its host from EnvConfig. Each parameter goes through separator, which
 * chooses '?' or '&', and through encode, which URL-encodes only the value.
 */
package com.zenletia.common.utils;

import android.text.TextUtils;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.EnvConfig;
import com.zenletia.galtabex.common.constant.NetApiPath;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class NetURLUtils implements NetApiPath {

    private static final String TAG = NetURLUtils.class.getSimpleName();

    public static String builder(String apiPath, Map<String, String> parameterMap) {
        return builder(EnvConfig.INSTANCE.getApiHost(), apiPath, parameterMap);
    }

    public static String builder(String routerApi, String apiPath, Map<String, String> parameterMap) {
        StringBuilder urlSb = new StringBuilder(routerApi);
        urlSb.append(apiPath);
        XLoggerUtils.i(TAG, "builder --> apiPath =  " + urlSb.toString());
        XLoggerUtils.i(TAG, "builder --> parameterMap" + parameterMap);
        if (parameterMap != null) {
            Iterator<Map.Entry<String, String>> iterator = parameterMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                separator(urlSb).
                        append(entry.getKey()).append("=").append(encode(entry.getValue()));
            }
        }
        XLoggerUtils.i(TAG, "builder --> url =  " + urlSb.toString());
        return urlSb.toString();
    }

    public static StringBuilder separator(StringBuilder urlSb) {
        // A '?' at index 0 is treated as absent, so it adds another '?'.
        if (urlSb.toString().indexOf('?') <= 0) {
            urlSb.append('?');
        } else {
            urlSb.append('&');
        }
        return urlSb;
    }

    public static String encode(String value) {
        // Null or empty values become an empty string, so the pair still appears as "key=".
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            String utf8Value = new String(value.getBytes("UTF-8"),
                    "UTF-8");
            return URLEncoder.encode(utf8Value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
