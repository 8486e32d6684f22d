/*
 * Stand-in for Meituan Walle's WalleChannelReader (com.meituan.android.walle:library), not served.
 * Reads the channel that Walle writes into the APK Signing Block (id 0x71777777, a JSON object
 * with "channel") of the installed APK; with no such block the given default is returned.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_MIN_SIZE = 22;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return defaultChannel;
        }
        try {
            String json = readChannelBlock(apk);
            if (json != null) {
                String channel = new JSONObject(json).optString("channel", null);
                if (channel != null) {
                    return channel;
                }
            }
        } catch (Exception e) {
            // not an APK with a Walle block
        }
        return defaultChannel;
    }

    private static String readChannelBlock(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long length = file.length();
            if (length < EOCD_MIN_SIZE) {
                return null;
            }
            // End of central directory: its last 22 bytes when the ZIP comment is empty, else scan back.
            long eocd = -1;
            long maxBack = Math.min(length - EOCD_MIN_SIZE, 0xFFFF);
            for (long back = 0; back <= maxBack; back++) {
                long pos = length - EOCD_MIN_SIZE - back;
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            file.seek(eocd + 16);
            long centralDir = Integer.reverseBytes(file.readInt()) & 0xFFFFFFFFL;
            if (centralDir < 32) {
                return null;
            }
            // The signing block ends with its size (8 bytes) and the magic "APK Sig Block 42".
            byte[] footer = new byte[24];
            file.seek(centralDir - 24);
            file.readFully(footer);
            ByteBuffer f = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            long blockSize = f.getLong(0);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))
                    || blockSize < 24 || blockSize > centralDir - 8) {
                return null;
            }
            byte[] pairs = new byte[(int) (blockSize - 24)];
            file.seek(centralDir - blockSize);
            file.readFully(pairs);
            ByteBuffer buffer = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (buffer.remaining() >= 12) {
                long pairLength = buffer.getLong();
                int id = buffer.getInt();
                int valueLength = (int) (pairLength - 4);
                if (valueLength < 0 || valueLength > buffer.remaining()) {
                    return null;
                }
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    buffer.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                buffer.position(buffer.position() + valueLength);
            }
            return null;
        }
    }
}
