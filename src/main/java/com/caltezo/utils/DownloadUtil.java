/*
 * Downloads a URL in the background through one shared OkHttp client and streams the response body
 * into a file, telling a listener how it went. get() hands out the single instance. download()
 * enqueues the call, and OkHttp then runs either onFailure or onResponse. onResponse writes the
 * body in 8 KB chunks and reports a percentage after each chunk when the length is known. It ends
 * with onDownloadSuccess or onDownloadFailed.
 */
package com.caltezo.utils;

import android.os.Environment;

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
 * Downloads a URL with OkHttp into external storage / saveDir / (name from the URL). The listener
 * is called on OkHttp's background thread.
 */
public class DownloadUtil {
    /**
     * Created lazily on first get(); the synchronized method keeps two threads from creating two
     * instances.
     */
    private static DownloadUtil downloadUtil;
    /**
     * Every download from the single instance goes through this one client.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(final String url, final String saveDir, final DownloadListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure; the response is closed
                // here because its body will not be read.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                File file = new File(dir, getNameFromUrl(url));
                // contentLength() is -1 when the server sends no length, and then no progress is
                // reported at all.
                long total = body.contentLength();
                long sum = 0;
                byte[] buf = new byte[8192];
                // The result of mkdirs is not checked; if the folder is missing, opening the
                // FileOutputStream throws and the catch below reports failure.
                dir.mkdirs();
                // Closing the body stream in try-with-resources also releases the response's
                // connection, on success and on error.
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Computed in long before the cast, so large files do not overflow:
                            // 4096 of 16384 bytes gives 4096 * 100 / 16384 = 25.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // Bytes already written stay in the file.
                    listener.onDownloadFailed();
                    return;
                }
                // Reached only after both streams are closed, so the file is complete when the
                // listener reads it.
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }

    /**
     * The part after the last '/', e.g. "http://h/a/b.jpg" -> "b.jpg".
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
