/*
 * Fetches a URL with one OkHttp GET and streams the body into the file at path, reporting the
 * outcome through DownloadListener. The request runs on OkHttp's own threads, and every result,
 * failure included, is posted back to the main looper, so listeners may touch views.
 */
package com.zenletia.galtabex.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a small file (e.g. an image from a web page) in one request, off the main thread.
 */
public class DownloadSmallFileUtil {

    public interface DownloadListener {
        /**
         * Called on the main thread; success is true when the whole file was written.
         */
        void onCompleted(boolean success);
    }

    /**
     * One shared client for all downloads, so its connection pool and threads are reused across
     * calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private DownloadSmallFileUtil() {
    }

    public static void download(String url, String path, DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        // enqueue returns at once; later exactly one of onFailure or onResponse runs on an OkHttp
        // background thread.
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onCompleted(false));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = false;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        File file = new File(path);
                        file.getParentFile().mkdirs();
                        // writeAll drains the whole body into the file; the try-with-resources
                        // close flushes the buffer before success is set.
                        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                            sink.writeAll(response.body().source());
                        }
                        success = true;
                    }
                } catch (IOException e) {
                    success = false;
                } finally {
                    // Closing the response in finally frees the connection even when writing the
                    // file throws.
                    response.close();
                }
                // The lambda needs an effectively final copy of success.
                boolean result = success;
                main.post(() -> listener.onCompleted(result));
            }
        });
    }
}
