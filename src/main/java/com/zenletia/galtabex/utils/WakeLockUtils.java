/*
 * Holds at most one PowerManager wake lock in a shared static field. acquireWakeLock takes a
 * partial, CPU-only lock, keepScreenOn swaps in a bright-screen lock, and releaseWakeLock drops
 * whichever one is held. Both kinds are tagged with the caller's class name and set
 * ON_AFTER_RELEASE.
 */
package com.zenletia.galtabex.utils;

import android.content.Context;
import android.os.PowerManager;

import com.galtabex.library.base.utils.XLoggerUtils;

public class WakeLockUtils {

    public static final String TAG = WakeLockUtils.class.getSimpleName();

    public static PowerManager.WakeLock wakeLock = null;
    /**
     * 申请设备电源锁
     *
     * @param context
     */
    static public void acquireWakeLock(Context context) {
        // Does nothing while a lock is already stored, so repeated calls take only one lock.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, context.getClass().getCanonicalName());
            if (null != wakeLock) {
                XLoggerUtils.i(TAG, "call acquireWakeLock");
                wakeLock.acquire();
            }
        }
    }

    /**
     * 申请保持屏幕常亮的电源锁
     *
     * @param context
     */
    static public void keepScreenOn(Context context) {
        // Any held lock, including a partial one, is released first so the screen lock replaces
        // it.
        releaseWakeLock();
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, context.getClass().getCanonicalName());

            if (null != wakeLock) {
                XLoggerUtils.i(TAG, "call acquireWakeLock");
                wakeLock.acquire();
            }
        }
    }

    /**
     * 释放设备电源锁
     *
     */
    public static void releaseWakeLock() {
        // The field is cleared only when the lock was held; that reset lets the next acquire build
        // a fresh lock.
        if (null != wakeLock && wakeLock.isHeld()) {
            XLoggerUtils.i(TAG, "call releaseWakeLock");
            wakeLock.release();
            wakeLock = null;
        }
    }

}
