package com.zenletia.galtabex.utils;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zenletia.galtabex.KcApplicationDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookiesUtil {

    public static final List<String> KC_HOSTS = Arrays.asList(".host-one.example", ".host-two.example", "host-three.example");

    public static final String KEY_TOKEN = "kc_token";

    /**
     * Convenience overloads that wrap a single host or a single key into collections.
     */
    public static final void writeCookies(String host, String key, String value) {
        List<String> hosts = new ArrayList();
        hosts.add(host);
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        writeCookies(hosts, map);
    }

    public static final void writeCookies(List<String> hosts, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        writeCookies(hosts, map);
    }

    /**
     * Joins all pairs into one "k1=v1;k2=v2;" string and sets it on each host. Any failure is
     * swallowed, so callers get no signal.
     */
    public static final void writeCookies(List<String> hosts, Map<String, String> data) {

        try {
            StringBuffer stb = new StringBuffer();
            for (String key : data.keySet()) {
                stb.append(key + "=" + data.get(key) + ";");
            }
            CookieManager cookieManager = CookieManager.getInstance();
            // createInstance must run before CookieSyncManager.getInstance(), which would
            // otherwise throw.
            CookieSyncManager.createInstance(KcApplicationDelegate.sApp.getApplication());
            for (String host : hosts) {
                cookieManager.setCookie(host, stb.toString());
            }
            CookieSyncManager.getInstance().sync();
        } catch (Throwable e) {

        }
    }

}
