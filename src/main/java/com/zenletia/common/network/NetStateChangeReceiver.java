/*
 * Logs each received broadcast and forwards it to the shared network-state model, whose debounced
 * check later notifies registered listeners of the resulting state.
 */
package com.zenletia.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtabex.library.base.utils.XLoggerUtils;

public class NetStateChangeReceiver extends BroadcastReceiver {
    public NetStateChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        XLoggerUtils.i("net changed");
        BaseNetStateModel.create().netChanged();
    }
}
