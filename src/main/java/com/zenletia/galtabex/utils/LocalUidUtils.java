/*
 * Derives a stable numeric local user id from a phone number. Private helpers convert unsigned
 * ints, 32-bit binary strings and 4-byte big-endian values.
 */
package com.zenletia.galtabex.utils;

import com.zenletia.common.utils.Utils;

import java.math.BigInteger;

public class LocalUidUtils {

    private static final String TAG = LocalUidUtils.class.getSimpleName();

    public static Long getLocalUID(String phone) {
        String uidKey = "k2a0o1c6h0o4n2g0";

        byte[] mdArray = Utils.md5(phone + uidKey);
        // Signum 1 reads the bytes as an unsigned number, and mod Long.MAX_VALUE keeps the result
        // in 0 to Long.MAX_VALUE - 1, so longValue is exact and never negative.
        BigInteger mdN = new BigInteger(1, mdArray);
        BigInteger result = mdN.mod(BigInteger.valueOf(Long.MAX_VALUE));
        return result.longValue();
    }


    private static long getUnsignedInt(int data) {
        return data & 0xFFFFFFFFl;
    }

    private static String toBinaryString(int i) {
        String result = Integer.toBinaryString(i);
        while (result.length() < 32) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * end - start may be at most 3, or the copy runs past the four-byte array.
     */
    private static byte[] byte4(byte[] b, int start, int end) {
        byte[] a = new byte[4];
        int n = 0;
        for (int i = start; i <= end; i++) {
            a[n] = b[i];
            n++;
        }
        return a;
    }

    private static int byte4ArrayToInt(byte[] a) {
        // Bytes are read big-endian, so {0x01, 0x02, 0x03, 0x04} gives 0x01020304.
        return (a[0] & 0xff) << 24 | (a[1] & 0xff) << 16
                | (a[2] & 0xff) << 8 | a[3] & 0xff;
    }
}
