/*
 * Stand-in for the Xiaomi MiPush client SDK (MiPush_SDK_Client jar, not on any registry):
 * result codes of push commands.
 */
package com.xiaomi.mipush.sdk;

public class ErrorCode {

    public static final long SUCCESS = 0L;

    private ErrorCode() {
    }
}
