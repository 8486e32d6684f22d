/*
 * Stand-in for the Sobot customer-chat SDK's SobotApi (com.sobot.chat:sobotsdk, not served), a
 * vendor chat service. There is no chat server here, so starting a chat opens nothing; the last
 * request is kept so a run can see what was asked for.
 */
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public class SobotApi {

    private static Information lastChat;

    private SobotApi() {
    }

    public static void startSobotChat(Context context, Information info) {
        lastChat = info;
    }

    public static Information getLastChat() {
        return lastChat;
    }
}
