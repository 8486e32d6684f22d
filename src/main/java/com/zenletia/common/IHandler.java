/*
 * Callback contract for receiving an Android Message.
 */
package com.zenletia.common;

import android.os.Message;

public interface IHandler {
    /**
     * 接收消息
     *
     * @param msg
     */
    void onMessage(Message msg);
}
