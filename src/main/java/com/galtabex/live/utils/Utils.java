/*
 * Static helpers with no state of their own. Network checks go through the ConnectivityManager of
 * Env.sApp. The file helpers all go through writeBytes and readBytes on the app's private files
 * folder, with beans stored as Gson JSON and strings as UTF-8. Each write replaces the whole file
 * and each read returns the whole file. Input-output errors are logged and swallowed, so writers
 * give no sign of failure and readers return null.
 */
package com.galtabex.live.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import com.galtabex.live.APICommon;
import com.galtabex.live.Env;
import com.galtabex.live.ToolKt;
import com.galtabex.live.model.livedomain.ProtocolIds;
import com.google.gson.Gson;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of the live SDK: network state, dp to px, the call path for the log, and small files in
 * the app's private files folder (beans as JSON, protobuf messages, strings).
 */
public class Utils {

    public static boolean hasInternet() {
        NetworkInfo info = activeNetwork();
        // False when there is no connectivity service or no active network.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) Env.sApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.625, 10dp is
        // 26.25px and becomes 26, and at density 1.75, 2dp is 3.5px and becomes 4.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Logs who called, methodCount frames deep.
     */
    public static void invocationPath(String tag, int methodCount) {
        APICommon.INSTANCE.log(tag, ToolKt.getInvokePathString(Thread.currentThread().getStackTrace(), methodCount).toString());
    }

    public static void writeBeanToFile(Context context, String name, Object bean) {
        writeStringToFile(context, new Gson().toJson(bean), name);
    }

    /**
     * Null when nothing was saved under name.
     */
    public static <T> T readBeanFromFile(Context context, String name, Class<T> type) {
        String json = readStringFromFile(context, name);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    /**
     * Saves only the message's raw bytes, with no protocol id, so the reader must pass the
     * matching id.
     */
    public static void writePbToFile(Context context, String name, GeneratedMessageV3 message) {
        writeBytes(context, name, message.toByteArray());
    }

    /**
     * Reads back a message saved by writePbToFile, with the parser of its protocol id; null when
     * there is none or it does not parse.
     */
    public static Object readPbFromFile(Context context, String name, int protocolId) {
        byte[] bytes = readBytes(context, name);
        // The parser comes from the table of protocol ids. An id with no entry gives null even
        // when the file exists, and callers cast the result to the message type.
        Parser<?> parser = ProtocolIds.sPbmapping.get(protocolId);
        if (bytes == null || parser == null) {
            return null;
        }
        try {
            return parser.parseFrom(bytes);
        } catch (IOException e) {
            APICommon.INSTANCE.log("Utils", "readPbFromFile " + name + ":" + e.getMessage());
            return null;
        }
    }

    public static void deleteByName(Context context, String name) {
        // Uses the same folder as openFileOutput. delete's result is ignored, so a missing name is
        // not an error.
        context.getFileStreamPath(name).delete();
    }

    /**
     * Takes content before name, the reverse order of the other writers.
     */
    public static void writeStringToFile(Context context, String content, String name) {
        writeBytes(context, name, content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Null when nothing was saved under name.
     */
    public static String readStringFromFile(Context context, String name) {
        byte[] bytes = readBytes(context, name);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static void writeBytes(Context context, String name, byte[] bytes) {
        // MODE_PRIVATE truncates any earlier file of that name, so a write fully replaces it.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(bytes);
        } catch (IOException e) {
            APICommon.INSTANCE.log("Utils", "write " + name + ":" + e.getMessage());
        }
    }

    private static byte[] readBytes(Context context, String name) {
        File file = context.getFileStreamPath(name);
        // Also null when name is a folder.
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // A read may return fewer bytes than asked for, so the loop repeats until the array is
            // full or the stream ends.
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return bytes;
        } catch (IOException e) {
            APICommon.INSTANCE.log("Utils", "read " + name + ":" + e.getMessage());
            return null;
        }
    }
}
