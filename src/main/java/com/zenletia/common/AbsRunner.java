/*
 * Base for background jobs that each run on a new thread. The job runs execute(), then posts a
 * Message carrying code and obj to the given handler. A static flag marks whether a job is in
 * progress.
 */
package com.zenletia.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galtabex.library.base.utils.XLoggerUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsRunner implements Runnable {
    private static final String TAG = AbsRunner.class.getSimpleName();
    protected int code;
    protected Object obj;
    protected Handler handler;
    protected boolean mCanceled = false;
    /**
     * Static, so all subclasses share one flag; start sets it and the end of any run clears it.
     */
    protected static final AtomicBoolean isRunning = new AtomicBoolean(false);

    public static final boolean isThreadCanRun() {
        return !isRunning.get();
    }

    public AbsRunner(Handler handler, int code) {
        this.handler = handler;
        this.code = code;
        this.mCanceled = false;
    }

    public final void cancel() {
        mCanceled = true;
    }

    public void start() {
        isRunning.set(true);
        new Thread(this).start();
    }

    public final void run() {
        // Prepares a Looper so code in execute can create Handlers on this worker thread; the
        // looper is never looped.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            long mills = System.currentTimeMillis();
            this.execute();
            XLoggerUtils.i(TAG + "->" + getClass().getSimpleName(), "[Runner] execute mills:" + (System.currentTimeMillis() - mills));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message is posted even if execute threw, with whatever obj holds at that point.
        if (handler != null) {
            Message message = new Message();
            message.what = code;
            message.obj = obj;
            handler.sendMessage(message);
        }
        isRunning.set(false);
    }

    protected abstract void execute();
}
