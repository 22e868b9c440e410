/*
 * Downloads an update package in the background and mirrors its progress in a notification.
 * newInstancService packs the URL, icon, app name and folder name into the start intent.
 * onStartCommand assigns a notification id, records it under the URL in urlsMap, builds the
 * notification and starts the asynchronous download with this service as listener. The progress
 * and error callbacks look up the id by URL, which is passed as the tag. They update the
 * notification and the shared App.isDownLoading flag, and drop the URL once it finishes or fails,
 * so the same URL can be queued again.
 */
package com.app.pheducation.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.app.pheducation.R;
import com.app.pheducation.base.App;
import com.caltezo.http.AsyncHttpClient;
import com.caltezo.utils.AppUtil;
import com.caltezo.utils.DownloadNotificationUtil;
import com.caltezo.utils.SDCardUtil;

import java.io.File;
import java.util.HashMap;

public class UpdateService extends Service implements AsyncHttpClient.OnDownloadProgressListener {

    private DownloadNotificationUtil notificationUtil;
    /**
     * Maps each download URL to its notification id; it also guards against starting the same URL
     * twice while that download is running.
     */
    private HashMap<String, Integer> urlsMap;

    /**
     * Zero means no id has been assigned yet; after the first start the id grows by one on each
     * start command.
     */
    private int id = 0;

    /**
     * The extra keys come from string resources, so onStartCommand must read them back through the
     * same resources.
     */
    public static void newInstancService(Context context, String downloadUrl) {

        Intent mIntent = new Intent(context, UpdateService.class);
        mIntent.putExtra(context.getString(R.string.app_url), downloadUrl);
        mIntent.putExtra(context.getString(R.string.logo), R.mipmap.ic_logo);
        mIntent.putExtra(context.getString(R.string.app_name_str), AppUtil.getAppName(context));
        mIntent.putExtra(context.getString(R.string.dir_name), "updataapk");
        context.startService(mIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        urlsMap = new HashMap<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flasgs, int startId) {
        // Nothing starts when external storage is missing or the intent is null; every path in
        // this method returns START_NOT_STICKY.
        if (!SDCardUtil.isSDCardExist() || null == intent) return Service.START_NOT_STICKY;
        String name = intent.getStringExtra(App.getAppContext().getString(R.string.app_name_str));
        String downloadUrl = intent.getStringExtra(App.getAppContext().getString(R.string.app_url));
        String dirName = intent.getStringExtra(App.getAppContext().getString(R.string.dir_name));
        notificationUtil = new DownloadNotificationUtil(this, intent.getIntExtra("logo", R.mipmap.ic_logo));
        // Example: a first start when the clock ends in ...1234567 ms gives id 34567, and the next
        // start gives 34568. The id advances before the duplicate check, so a rejected URL still
        // uses up one id.
        if (0 == id) id = getId();
        else id += 1;
        if (urlsMap.containsKey(downloadUrl)) return Service.START_NOT_STICKY;
        urlsMap.put(downloadUrl, id);
        notificationUtil.buildNotification(name, id);
        // The URL doubles as the tag, so the callbacks can find this download's notification id in
        // urlsMap.
        downloadFile(downloadUrl, getPath(dirName), name, downloadUrl, this);
        return Service.START_NOT_STICKY;
    }

    /**
     * 下载文件
     *
     * @param url      下载路径
     * @param filePath 文件保存目录
     * @param name     文件名
     * @param tag      返回数据Tag
     * @param listener 下载监听
     */
    public static void downloadFile(String url, String filePath, String name, String tag, AsyncHttpClient.OnDownloadProgressListener listener) {
        AsyncHttpClient.getInstance(App.getAppContext()).asyncDownload(url, filePath, name, tag, listener);
    }

    /**
     * 创建文件夹并返回其路径
     *
     * @param dirName 文件夹名
     */
    private String getPath(String dirName) {
        return SDCardUtil.createDirInPacket(this, dirName, true).getPath();
    }

    /**
     * 获取通知ID
     */
    private int getId() {
        // Keeps ids in the range 0 to 99999 by taking the clock modulo 100000.
        return (int) (System.currentTimeMillis() % 100000);
    }

    @Override
    public void onDownloadProgress(int progress, String filePath, String name, String tag) {
        try {
            // Any progress below 100 keeps the flag raised and redraws the bar. 100 or more marks
            // success, points the notification at the saved file and frees the URL.
            if (progress < 100) {
                App.isDownLoading = true;
                notificationUtil.setProgress(progress, name, urlsMap.get(tag));
            } else if (progress >= 100) {
                App.isDownLoading = false;
                notificationUtil.setStateSuccess(new File(filePath), name, urlsMap.get(tag));
                urlsMap.remove(tag);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            App.isDownLoading = false;
        }
    }

    @Override
    public void onDowanloadError(String errorMsg, String name, String tag) {
        App.isDownLoading = false;
        notificationUtil.setStateFailure(name, urlsMap.get(tag));
        urlsMap.remove(tag);
    }
}
