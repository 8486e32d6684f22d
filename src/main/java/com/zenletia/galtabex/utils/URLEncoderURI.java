package com.zenletia.galtabex.utils;

import java.nio.charset.StandardCharsets;

/**
 * Makes a URL that holds non-ASCII text (e.g. a Chinese file name) safe to request.
 */
public class URLEncoderURI {

    private URLEncoderURI() {
    }

    /**
     * Percent-encodes the UTF-8 bytes of every character outside ASCII and of spaces; all other
     * characters, the URL's own syntax included, stay as they are.
     */
    public static String toUtf8String(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > ' ' && c < 0x7f) {
                sb.append(c);
                continue;
            }
            int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
            for (byte b : url.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                sb.append('%').append(String.format("%02X", b & 0xff));
            }
            i = end - 1;
        }
        return sb.toString();
    }
}
