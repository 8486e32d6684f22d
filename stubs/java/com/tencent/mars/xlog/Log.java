/*
 * Stand-in for Tencent Mars xlog (com.tencent.mars:mars-xlog), whose native appender is not served.
 * The app writes its own log files; this stand-in has no buffered native appender, so a flush has
 * nothing to write.
 */
package com.tencent.mars.xlog;

public class Log {

    private Log() {
    }

    /** Flushes the native log buffer; nothing is buffered here. */
    public static void appenderFlush(boolean isSync) {
    }
}
