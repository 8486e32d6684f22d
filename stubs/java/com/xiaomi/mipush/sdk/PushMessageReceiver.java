/*
 * Stand-in for the Xiaomi MiPush client SDK (MiPush_SDK_Client jar, not on any registry), a vendor
 * push service. The receiver hands what it is sent to the app's callbacks: a MiPushCommandMessage
 * under "key_command", or a MiPushMessage under "key_message" (pass-through; a notification clicked
 * under com.xiaomi.mipush.RECEIVE_MESSAGE, as the SDK delivers clicks; else notification arrived).
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String KEY_COMMAND = "key_command";
    public static final String KEY_MESSAGE = "key_message";
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra(KEY_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
            return;
        }
        Object message = intent.getSerializableExtra(KEY_MESSAGE);
        if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            String action = intent.getAction();
            if (pushMessage.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, pushMessage);
            } else if (ACTION_RECEIVE_MESSAGE.equals(action)) {
                onNotificationMessageClicked(context, pushMessage);
            } else {
                onNotificationMessageArrived(context, pushMessage);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
