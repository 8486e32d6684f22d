/*
 * Appends timestamped lines to daily log files under the external storage root, and does all file
 * work on one background HandlerThread so callers do not wait. log posts a task that creates the
 * logs folder and checks whether the cached WRITING_PATH still belongs to today. If it does not,
 * the task picks or creates a file through getRightFilePath, and then it appends the line. Each
 * file is named by the millisecond time it was created, and that name is parsed back to tell its
 * day. WRITING_PATH is assigned only inside posted tasks, so it is touched from the log thread
 * alone.
 */
package com.galtabex.library.base.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.galtabex.library.base.Constants;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * 日志输出到文件的工具类
 */
public class LogToFile {

    private final static String TAG = "LogToFile";

    private final static String FOLDERNAME = "logs";

    private final static String UPLOAD_FOLDERNAME = "uploads";

    private final static int MAX_SAVE_DAYS = 3;

    private Handler mHandler;

    private static LogToFile mInstance;

    private static String WRITING_PATH = "";

    private LogToFile() {
        // Every posted task runs in order on this single thread, so writes never interleave.
        HandlerThread thread = new HandlerThread("log");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * The method is synchronized so that concurrent first calls create only one instance and one
     * thread.
     */
    public static synchronized LogToFile getInstance() {
        if (mInstance == null) {
            mInstance = new LogToFile();
        }
        return mInstance;
    }

    /**
     * Returns at once. The write happens later on the log thread, and any Throwable there is
     * logged under TAG and does not reach the caller.
     */
    public void log(final String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    createLogFileFolder();
                    // This is checked on every write, so the first line after the calendar day
                    // changes goes to a new file.
                    if (isLogFileExpire(WRITING_PATH)) {
                        WRITING_PATH = getRightFilePath();
                    }
                    writeFile(WRITING_PATH, data + "\n");
                } catch (Throwable throwable) {
                    Log.e(TAG, String.valueOf(throwable.getMessage()));
                }

            }
        });
    }

    /**
     * A path is expired when it is empty or missing, or when its file name is not a millisecond
     * time from today's day and year. A name that fails to parse deletes the file and leaves time
     * at 0, a day long past, so it also counts as expired.
     */
    private boolean isLogFileExpire(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        long time = 0;
        try {
            time = Long.parseLong(file.getName());
        } catch (Exception e) {
            file.delete();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        int nowYear = calendar.get(Calendar.YEAR);

        // Both day-of-year and year must match; the day alone would treat the same date in another
        // year as current.
        if (nowDay == dayOfYear && nowYear == year) {
            return false;
        }

        return true;
    }

    private File createLogFileFolder() {
        File file = new File(Constants.SDCARD_KC_ROOT_PATH + File.separator + FOLDERNAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
    /**
     * Callback shape for an upload result: a response string on success, or a code and a message
     * on error.
     */
    public interface UploadToServerListener{
        void onSuccess(String respones);
        void onError(int code, String msg);
    }


    /**
     * Returns the newest file's path if it is from today; otherwise it returns a fresh path, and
     * it trims old files on the way.
     */
    private String getRightFilePath() {
        File folder = new File(Constants.SDCARD_KC_ROOT_PATH + File.separator + FOLDERNAME);
        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            return newPath();
        }
        // The names are millisecond timestamps of equal length, so string order matches time
        // order.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return f1.getName().compareTo(f2.getName());
            }
        });
        // For example, with five files the two oldest, at indexes 0 and 1, are deleted, which
        // leaves three.
        if (files.length > MAX_SAVE_DAYS) {
            for (int i = 0; i < files.length - MAX_SAVE_DAYS; i++) {
                files[i].delete();
            }
        }
        // files.length still holds the original count, so this index points at the oldest kept
        // file; with five files, index 2 goes and leaves indexes 3 and 4 plus the new file, three
        // in all.
        if (isLogFileExpire(files[files.length - 1].getPath())) {
            if (files.length >= MAX_SAVE_DAYS) {
                files[files.length - MAX_SAVE_DAYS].delete();
            }
            return newPath();
        }
        return files[files.length - 1].getAbsolutePath();
    }

    private String newPath() {
        // The current millisecond time becomes the file name, and isLogFileExpire later parses it
        // back.
        return Constants.SDCARD_KC_ROOT_PATH + File.separator + FOLDERNAME + File.separator + System.currentTimeMillis();
    }

    /**
     * Each line opens the file, seeks to its end, appends and closes; on an IOException the stack
     * trace is printed and the line is dropped.
     */
    private void writeFile(String pathName, String data) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Date date = cal.getTime();
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        // A new formatter on each call uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        String logTime = format.format(date);
        data = logTime + "  " + data;
        RandomAccessFile randomFile = null;
        try {
            randomFile = new RandomAccessFile(pathName, "rw");
            long fileLength = randomFile.length();
            randomFile.seek(fileLength);
            // writeChars writes each char as two bytes, high byte first, so the file holds
            // UTF-16BE text with no byte order mark.
            randomFile.writeChars(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
