/*
 * Writes key/value cookies into the WebView CookieManager for one or more hosts, then flushes them
 * with CookieSyncManager. The two convenience overloads wrap a single host or a single pair into a
 * list or map and delegate to the list-and-map method. KC_HOSTS is a fixed-size list from
 * Arrays.asList, so callers cannot add or remove hosts in it.
 */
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
     * Sets each "k=v;" pair as its own cookie on each host. Any failure is
     * swallowed, so callers get no signal.
     */
    public static final void writeCookies(List<String> hosts, Map<String, String> data) {

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // createInstance has to run before CookieSyncManager.getInstance below, which throws
            // IllegalStateException otherwise; the outer catch would also swallow that.
            CookieSyncManager.createInstance(KcApplicationDelegate.sApp.getApplication());
            for (String host : hosts) {
                // HashMap gives no set order, and a null value is written as the text "null".
                for (String key : data.keySet()) {
                    cookieManager.setCookie(host, key + "=" + data.get(key) + ";");
                }
            }
            CookieSyncManager.getInstance().sync();
        } catch (Throwable e) {

        }
    }

}
