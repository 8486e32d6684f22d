/*
 * A static logging facade that forwards each level call to a single process-wide delegate
 * installed with setDelegete. While no delegate is set, every call is a silent no-op, so library
 * code can log without depending on a particular logger.
 */
package com.zenletia.galtabex.common.ui.widget.qmui;

public class QMUILog {

    /**
     * Shared by all callers and replaced whole by setDelegete; passing null turns logging off
     * again.
     */
    private static QMUILogDelegate sDelegete = null;

    public static void setDelegete(QMUILogDelegate delegete) {
        sDelegete = delegete;
    }

    public static void e(String tag, String msg, Object... obj) {
        if (sDelegete != null) sDelegete.e(tag, msg, obj);
    }

    public static void w(String tag, String msg, Object... obj) {
        if (sDelegete != null) sDelegete.w(tag, msg, obj);
    }

    public static void i(String tag, String msg, Object... obj) {
        if (sDelegete != null) sDelegete.i(tag, msg, obj);
    }

    public static void d(String tag, String msg, Object... obj) {
        if (sDelegete != null) sDelegete.d(tag, msg, obj);
    }

    public static void printErrStackTrace(String tag, Throwable e, String format, Object... args) {
        if (sDelegete != null) sDelegete.printErrStackTrace(tag, e, format, args);
    }

    /**
     * The message or format and its varargs are passed through unchanged, so any formatting is
     * left to the implementation.
     */
    public interface QMUILogDelegate {
        void e(String tag, String msg, Object... obj);

        void w(String tag, String msg, Object... obj);

        void i(String tag, String msg, Object... obj);

        void d(String tag, String msg, Object... obj);

        void printErrStackTrace(String tag, Throwable e, String format, Object... args);
    }
}
