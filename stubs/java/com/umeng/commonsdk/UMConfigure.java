/*
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.umsdk:common), a vendor statistics
 * service. Nothing is reported here, so init only accepts the settings.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
