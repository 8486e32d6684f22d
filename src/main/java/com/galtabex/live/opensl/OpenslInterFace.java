/*
 * Bridges a native audio library to Java: the static block loads it, the native methods set up,
 * start, stop and free recording and playback, and the two callback methods forward audio to the
 * assignable function fields. Microphone bytes go to micDataCallBack, and speaker data comes from
 * speakerDataCallBack.
 */
package com.galtabex.live.opensl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OpenslInterFace {
    static {
        System.loadLibrary("lib_opensl");
    }

    public Function1<byte[], Unit> micDataCallBack;
    public Function1<Integer, byte[]> speakerDataCallBack;

    public native void startRecord();

    public native void stopRecord();

    public native void init(int sampleRateInHz, int channelCount);

    public native void release();

    public native void startPlay();

    public native void stopPlay();

    /**
     * Always returns a non-empty array: it asks the callback for 960 bytes, and uses 960 zero
     * bytes when the callback is unset or returns null or empty.
     */
    public byte[] speakerDataCallBack() {
        if (speakerDataCallBack != null) {
            byte[] data = speakerDataCallBack.invoke(960);
            if (data == null || data.length == 0) {
                data = new byte[960];
            }
            return data;
        }
        return new byte[960];
    }

    public void micDataCallBack(byte[] data) {
        if (micDataCallBack != null) {
            micDataCallBack.invoke(data);
        }
    }

    /**
     * Frees the native side first, then drops both callbacks.
     */
    public void releaseLib() {
        release();
        micDataCallBack = null;
        speakerDataCallBack = null;
    }

}
