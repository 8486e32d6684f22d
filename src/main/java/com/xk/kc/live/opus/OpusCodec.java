/*
 * Bridge to the native library loaded at class initialization; init runs native decoder setup at
 * most once.
 */
package com.xk.kc.live.opus;

public class OpusCodec {
    private static boolean hasInit = false;

    static {
        System.loadLibrary("kcopus");
    }


    public static void init() {
        if (!hasInit) {
            initDecode();
            // The flag is set only after initDecode returns, so an exception leaves it false and a
            // later init retries.
            hasInit = true;
        }
    }

    public static native int encode(int encoderAddress, byte[] pcm, byte[] data);

    public static native int initDecode();

    public static native int decode(int decoderAddress, byte[] opus, byte[] pcm, float gain);

    public static native void destroy();
}
