/*
 * Declares native H.264 decoder calls backed by kch264, which the static block loads before any
 * native method runs.
 */
package com.galtabex.h264;

public class Decoder {
    static{
        System.loadLibrary("kch264");
    }
    public long handle = 0;

    public native int init();
    public native int decode(byte[] stream,byte[] outy,byte[]outuv);
    public native int test();
    public native void destroy();
}
