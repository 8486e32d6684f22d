/*
 * Stand-in for the Xiaomi MiPush client SDK (MiPush_SDK_Client jar, not on any registry), a vendor
 * push service. There is no push server here, so commands are accepted and nothing is sent.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private MiPushClient() {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    /** Registers the device for pushes; with no push server, no register result follows. */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
