package com.zenletia.galtabex.utils;

import android.content.pm.PackageManager;

import com.zenletia.galtabex.BuildConfig;
import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.feedback.utils.Md5Utils;

import java.io.File;

/**
 * Small app-wide helpers: the app's user agent, file digests, installed apps.
 */
public class Tools {

    private Tools() {
    }

    public static String getGaltabexUA(String ua) {
        return getGaltabexUA(ua, false);
    }

    /**
     * The given user agent with the app's mark and version appended, so the servers and H5 pages
     * can tell the app's requests apart; the HTTP client's user agent carries an extra mark.
     */
    public static String getGaltabexUA(String ua, boolean isHttpClient) {
        return ua + " galtabex/" + BuildConfig.VERSION_NAME + (isHttpClient ? " (http)" : "");
    }

    /**
     * The MD5 of the file's content, or "" when the file cannot be read.
     */
    public static String getFileMD5(String path) {
        return getFileMD5(new File(path));
    }

    public static String getFileMD5(File file) {
        return Md5Utils.md5(file);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            KcApplicationDelegate.sApp.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
