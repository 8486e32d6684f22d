/*
 * Builds and caches the common request parameters: app version, device model, OS version, device
 * identifiers, platform, network name, app id, channel, screen size and operator label. The cache
 * is filled once on first use from the application context. A device id is added once it becomes
 * available, and each caller gets its own copy with the current login token added. All access goes
 * through getCommonParams, which holds the map's lock for the whole build and copy.
 */
package com.zenletia.common.base;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.zenletia.common.utils.Global;
import com.zenletia.common.utils.NetUtils;
import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.common.model.GetConfigModel;

import java.util.HashMap;
import java.util.Map;

/**
 * App Env
 */

public class Env {

    /**
     * Shared cache, written only by init and getCommonParams while its lock is held; callers only
     * ever receive copies.
     */
    private static final HashMap<String, String> commonParams = new HashMap<>();

    private Env() {

    }

    public static Map<String, String> getCommonParams() {
        synchronized (commonParams) {
            // Empty means init has not run yet; init always stores several keys, so it runs only
            // once.
            if (commonParams.isEmpty()) {
                init(KcApplicationDelegate.sApp);
            }
            // The device id may not be ready at first init, so every call retries until a
            // non-empty value has been stored.
            if (!commonParams.containsKey("duid")) {
                final String duid = GetConfigModel.getDUID();
                if (!TextUtils.isEmpty(duid)) {
                    commonParams.put("duid", duid);
                }
            }
            // Copying keeps the token, which can change between calls, out of the cache, and keeps
            // callers' edits from reaching it.
            final Map<String, String> params = new HashMap<>(commonParams);

            final String token = Global.getToken();
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }

            return params;
        }
    }

    private static void init(final Context context) {
        commonParams.put("ver", "1.0.0".replace("debug", ""));
        commonParams.put("dv", Build.MODEL);
        commonParams.put("ov", Build.VERSION.RELEASE);
        commonParams.put("imei", getIMEI(context));
        commonParams.put("androidId", getAndroidId(context));
        commonParams.put("rosType", "android");
        commonParams.put("nt", NetUtils.getNetName(context));
        commonParams.put("appId", "1004");
        initChannel();
        initScreenInfo(context);
        initCa(context);
    }

    /**
     * Returns an empty string instead of null when the device id is missing or any exception is
     * thrown while reading it.
     */
    public static String getIMEI(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static void initCa(Context context) {
        // TAG 辅助参数，operator 运营商名称
        String operator = "未知运营商";//未知运营商
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneMgr != null) {
            String mobile = phoneMgr.getSimOperator();
            // Maps known SIM operator codes to one of three labels; any other code keeps the
            // unknown label.
            switch (mobile) {
                case "46000":
                case "46002":
                case "46007":
                case "46008":
                case "46020":
                    operator = "移动";//移动
                    break;
                case "46001":
                case "46006":
                case "46009":
                    operator = "联通";//联通
                    break;
                case "46003":
                case "46005":
                case "46011":
                    operator = "电信";//电信
                    break;
            }
        }
        commonParams.put("ca", operator);
    }

    private static void initChannel() {
        final String channel = Global.getAppChannel();
        commonParams.put("channel", channel);
        // The same channel value is sent under two keys.
        commonParams.put("cl", channel);
    }

    private static void initScreenInfo(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // When the window manager or display is missing, sw and sh are absent from the parameters.
        if (wm == null) {
            return;
        }
        Display display = wm.getDefaultDisplay();

        if (display == null) {
            return;
        }
        Point pt = new Point();

        display.getSize(pt);
        // For a 1080 by 1920 display this stores sw as 1080 and sh as 1920.
        commonParams.put("sw", String.valueOf(pt.x));
        commonParams.put("sh", String.valueOf(pt.y));
    }
}
