/*
 * Java side of a native encoder. The static block loads three shared libraries, and the four
 * native methods do the work. main is a self-test: it calls test, then start with the sizes and
 * th_time, then encode 256 times, then stop, and writes each encoded chunk to encode.h264.
 */
package com.galtabex.camera;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class Toast {

    public long handle = 0;

    static {
        System.loadLibrary("yuv");
        System.loadLibrary("openh264");
        System.loadLibrary("encoder_toast");
    }


    public static void main(String[] argvs) throws Exception{
        final int src_width = 1280, src_height = 720;
        final int dst_width = 160, dst_height = 120;
        final int th_time = 15;

        Toast toast = new Toast();
        int ret = toast.test(1, 1);
        System.out.println("Test toast interface " + ret);
        ret = toast.start(src_width, src_height, dst_width, dst_height, th_time);
        System.out.println("Toast start ret " + ret);
        // Each buffer holds one 12-bit-per-pixel frame: 1280 * 720 * 3 / 2 = 1,382,400 bytes. The
        // output buffer gets the same room.
        ByteBuffer inBuffer = ByteBuffer.allocateDirect(src_width * src_height * 3 / 2);
        ByteBuffer outBuffer = ByteBuffer.allocateDirect(src_width * src_height * 3 / 2);
        FileOutputStream fos = new FileOutputStream("encode.h264");

        for (int i = 0; i <= 255; ++i) {
            // Setting position to the frame size and then flipping gives position 0 and limit
            // 1,382,400, so the whole zero-filled frame is passed as input.
            inBuffer.position(src_width * src_height * 3 / 2);
            inBuffer.flip();
            outBuffer.clear();
            ret = toast.encode(inBuffer, outBuffer, 0);
            inBuffer.clear();
            if (ret > 0) {
                // A positive return is the count of encoded bytes, and position(ret) followed by
                // flip exposes exactly that many bytes for the write.
                outBuffer.position(ret);
                outBuffer.flip();
                while (outBuffer.hasRemaining()) {
                    fos.getChannel().write(outBuffer);
                }
            } else {
                outBuffer.clear();
            }
            System.out.println("Toast encode ret " + ret);
        }

        fos.close();
        ret = toast.stop();
        System.out.println("Toast stop ret " + ret);
        System.out.println("Toast Test End");
    }


    public native int test(int src_width, int src_height);

    public native int start(int src_width, int src_height, int dst_width, int dst_height, int th_time);

    public native int encode(ByteBuffer inBuffer, ByteBuffer OutBuffer, int keyframe);

    public native int stop();
}
