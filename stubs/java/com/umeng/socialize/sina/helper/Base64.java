/*
 * Stand-in for the Umeng share SDK's bundled Base64 (com.umeng.socialize.sina.helper, not served):
 * decodes Base64, skipping characters outside the alphabet such as line breaks.
 */
package com.umeng.socialize.sina.helper;

public class Base64 {

    private Base64() {
    }

    public static byte[] decode(byte[] base64Data) {
        return java.util.Base64.getMimeDecoder().decode(base64Data);
    }
}
