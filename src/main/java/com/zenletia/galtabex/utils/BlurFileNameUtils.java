/*
 * Turns a file name into an MD5 string: the extension is dropped, characters of a fixed salt are
 * interleaved into the name, and the mixed text is hashed and logged.
 */
package com.zenletia.galtabex.utils;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.feedback.utils.Md5Utils;

public class BlurFileNameUtils {
    private static final String TAG = BlurFileNameUtils.class.getSimpleName();
    private static String addString = "galtabex";
    private static int block = 4;

    public static String encryptFileName(String str) {
        int lastIndex = 0;
        // Only a dot after the first character counts as an extension, so ".nomedia" is kept
        // whole.
        if ((lastIndex = str.lastIndexOf(".")) > 0) {
            str = str.substring(0, lastIndex);
        }
        XLoggerUtils.i(TAG, str);
        StringBuffer sb = new StringBuffer(str.length() + addString.length());

        int length = (int) Math.ceil(str.length() * 1.0 / block);
        String subStr;
        // Each 4-character block is followed by the salt character at the block's index, and the
        // last block gets the rest of the salt instead. For example, "abcdefghij" gives
        // "abcd"+"g", "efgh"+"a" and "ij"+"ltabex". Blocks from the ninth onward get no salt.
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                subStr = str.substring(i * block, str.length());
                sb.append(subStr);
            } else {
                subStr = str.substring(i * block, (i + 1) * block);
                sb.append(subStr);
            }
            if (i < addString.length()) {
                if (i == length - 1) {
                    sb.append(addString.substring(i));
                } else if (i < addString.length()) {
                    sb.append(addString.charAt(i));
                }
            }
        }
        String encodeStr = Md5Utils.md5(sb.toString());
        XLoggerUtils.i(TAG, (str.length() + "     " + length + "     stringBuffer.toString = " + sb.toString() + "               md5Str = " + encodeStr));
        return encodeStr;
    }

}
