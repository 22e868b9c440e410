/*
 * Downloads one URL at a time into a file on OkHttp's worker thread and sends progress and errors
 * to a listener on the main thread. asyncDownload enqueues the call, and onResponse streams the
 * body to disk. postProgress and postError move each report onto the main looper through one
 * shared Handler. While bytes arrive, progress runs from 0 to 99. Only after the streams have
 * closed does a final 100 carry the finished file's path. A failure before or during the copy
 * sends onDowanloadError instead, and no 100 follows.
 */
package com.caltezo.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files with OkHttp in the background and reports progress (0-100) and errors to the
 * listener on the main thread. Progress 100 carries the path of the finished file.
 */
public class AsyncHttpClient {
    private static AsyncHttpClient instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AsyncHttpClient() {
    }

    /**
     * Lazily creates the single shared instance under the class lock; the context argument is not
     * used.
     */
    public static synchronized AsyncHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncHttpClient();
        }
        return instance;
    }

    /**
     * Returns at once; every listener call arrives later on the main thread, in the order it was
     * posted.
     */
    public void asyncDownload(String url, String filePath, final String name, final String tag,
                              final OnDownloadProgressListener listener) {
        final File file = new File(filePath, name);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(e.getMessage(), name, tag, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx code or a missing body is reported as "HTTP " plus the code, for
                // example "HTTP 404". The response is closed here because the try block that would
                // close the stream is skipped.
                if (!response.isSuccessful() || body == null) {
                    postError("HTTP " + response.code(), name, tag, listener);
                    response.close();
                    return;
                }
                // Without a Content-Length header this is -1, so progress stays 0 until the final
                // 100.
                long total = body.contentLength();
                long done = 0;
                int last = -1;
                byte[] buf = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        // Scaled to 99, not 100, so 100 only ever means finished; for example, 500
                        // of 1000 bytes gives 49.
                        int progress = total > 0 ? (int) (done * 99 / total) : 0;
                        // Posts only when the whole percentage changes, so many reads within one
                        // percent cause a single main-thread post.
                        if (progress != last) {
                            last = progress;
                            postProgress(progress, file.getPath(), name, tag, listener);
                        }
                    }
                } catch (IOException e) {
                    postError(e.getMessage(), name, tag, listener);
                    return;
                }
                // Sent after try-with-resources has flushed and closed the file, so the path given
                // with 100 points to a complete file.
                postProgress(100, file.getPath(), name, tag, listener);
            }
        });
    }

    /**
     * The listener is called on the main looper; a null listener would fail there rather than on
     * the worker thread.
     */
    private void postProgress(final int progress, final String path, final String name, final String tag,
                              final OnDownloadProgressListener listener) {
        handler.post(() -> listener.onDownloadProgress(progress, path, name, tag));
    }

    private void postError(final String msg, final String name, final String tag, final OnDownloadProgressListener listener) {
        handler.post(() -> listener.onDowanloadError(msg, name, tag));
    }

    public interface OnDownloadProgressListener {
        void onDownloadProgress(int progress, String filePath, String name, String tag);

        void onDowanloadError(String errorMsg, String name, String tag);
    }
}
