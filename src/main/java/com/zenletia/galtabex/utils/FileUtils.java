package com.zenletia.galtabex.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/**
 * File helpers. "Name" arguments are files in the app's private files dir; beans are stored as
 * Gson JSON.
 */
public class FileUtils {

    private static final Gson GSON = new Gson();
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    private FileUtils() {
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean hasFile(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }

    public static boolean makeDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean mkdirs(String path) {
        return makeDir(path);
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteByName(Context context, String name) {
        return new File(context.getFilesDir(), name).delete();
    }

    /**
     * Moves (renames) a file; false when it could not be moved.
     */
    public static boolean mv(String from, String to) {
        File target = new File(to);
        target.getParentFile().mkdirs();
        return new File(from).renameTo(target);
    }

    public static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The whole text of the file, or "" when it cannot be read.
     */
    public static String readStringFromFile(Context context, File file) {
        try (InputStream in = new FileInputStream(file)) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        } catch (IOException e) {
            return "";
        }
    }

    public static String readStringFromFile(Context context, String name) {
        return readStringFromFile(context, new File(context.getFilesDir(), name));
    }

    public static boolean writeStringToFile(String content, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeStringToFile(Context context, String content, String name) {
        return writeStringToFile(content, new File(context.getFilesDir(), name));
    }

    /**
     * The bean stored under the name, or null when there is none or it does not parse.
     */
    public static <T> T readBeanFromFile(Context context, String name, Class<T> clazz) {
        return readBeanFromFile(context, name, (Type) clazz);
    }

    public static <T> T readBeanFromFile(Context context, String name, Type type) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        return fromJson(readStringFromFile(context, file), type);
    }

    public static boolean writeBeanToFile(Context context, String name, Object bean) {
        return writeStringToFile(context, GSON.toJson(bean), name);
    }

    /**
     * The bean in the raw resource (JSON), or null when it does not parse.
     */
    public static <T> T readBeanFromRaw(Context context, int rawId, Class<T> clazz) {
        return readBeanFromRaw(context, rawId, (Type) clazz);
    }

    public static <T> T readBeanFromRaw(Context context, int rawId, Type type) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            return fromJson(Okio.buffer(Okio.source(in)).readUtf8(), type);
        } catch (IOException e) {
            return null;
        }
    }

    private static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Saves the bitmap as a PNG under the shared Pictures folder and lets the gallery know, so the
     * user can find it (e.g. a QR code to scan in WeChat). Returns the file, or null on failure.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /**
     * An inSampleSize that decodes the image at no more than 1280 px on its longer side.
     */
    public static int getSimpleSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longer / sampleSize > 1280) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * How far the photo is rotated (0, 90, 180 or 270), from its EXIF orientation.
     */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The file as the "file" part of a multipart upload.
     */
    public static MultipartBody.Part createBody(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * A size for people, e.g. "512B", "12.5K", "3.2M", "1.5G".
     */
    public static String byte2Human(long size) {
        return byte2Human(true, false, size);
    }

    /**
     * A size for people in B, K, M or G: with oneDecimal one digit after the point (else whole
     * numbers), with unitB the units read KB, MB, GB.
     */
    public static String byte2Human(boolean oneDecimal, boolean unitB, long size) {
        String unit;
        double value;
        if (size >= GB) {
            value = (double) size / GB;
            unit = "G";
        } else if (size >= MB) {
            value = (double) size / MB;
            unit = "M";
        } else if (size >= KB) {
            value = (double) size / KB;
            unit = "K";
        } else {
            return size + "B";
        }
        String number = oneDecimal ? String.format(Locale.US, "%.1f", value) : String.valueOf(Math.round(value));
        return number + unit + (unitB ? "B" : "");
    }

    /**
     * The size in megabytes with one decimal, e.g. "12.5M".
     */
    public static String byte2Megabyte(long size) {
        return String.format(Locale.US, "%.1fM", (double) size / MB);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
