/*
 * Reports connectivity as a small code read from the active network and derives a simple enabled
 * flag from it.
 */
package com.galtabex.library.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * 获取当前网络状态
     * 返回值: 0 网络不可用, 1 网络可用, 2 网络漫游, 3 WIFI
     */
    public final static byte getNetState(final Context context)
    {
        try
        {
            final ConnectivityManager conman = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo ni = conman.getActiveNetworkInfo();
            if (ni == null) { return 0; }
            // Roaming is checked before connection state, so a roaming network returns 2 even when
            // it is not connected. A network that is available but neither roaming nor connecting
            // falls through to 0.
            if (ni.isAvailable())
            {
                final boolean iswifi = ni.getType() == ConnectivityManager.TYPE_WIFI;
                if (ni.isRoaming()) { return 2; }
                if (ni.isConnectedOrConnecting())
                { return iswifi ? (byte) 3 : (byte) 1; }
            }
        }
        catch (final Exception error)
        {
        }
        // Also reached when any exception is thrown, so an error reads as no network.
        return 0;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetEnable(final Context context)
    {
        // Roaming counts as enabled: codes 1, 2 and 3 all return true.
        return getNetState(context) != 0;
    }


}
