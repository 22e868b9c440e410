/*
 * Shows a download-progress notification built on a custom RemoteViews layout, updates its bar and
 * text in place, and then either posts a plain failure notice or cancels it and hands the file to
 * AppUtil.installApk. buildNotification must run first, because it is the only place that sets
 * manager, and it also stores the notif that setProgress mutates. Every call for one download must
 * pass the same notificationId, since reposting under an id replaces that notification.
 */
package com.caltezo.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.caltezo.R;

import java.io.File;

public class DownloadNotificationUtil {

    private NotificationManager manager;

    private Notification notif;

    private Context context;

    private int app_icon;

    /**
     * The channel id is passed as the string "888" both when the channel is created and to every
     * builder, so the two always match.
     */
    int mChannelId = 888;

    public DownloadNotificationUtil(Context context, int app_icon) {
        this.context = context;
        this.app_icon = app_icon;
    }

    public void buildNotification(String title,int notificationId) {

        // manager is fetched only here. Until buildNotification has run, the other methods find it
        // null, and their try/catch blocks print the resulting exception.
        manager = (NotificationManager) context.getSystemService(
               android.content.Context.NOTIFICATION_SERVICE);

        // The channel is requested on every build. Creating a channel that already exists keeps
        // the user's settings for it.
        createNotificationChannel( mChannelId, AppUtil.getAppName(context));

        // The initial view starts at 0 of a maximum of 100, so a title "App" is shown followed by
        // the downloading text and "0%".
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        remoteView.setProgressBar(R.id.progressBar, 100, 0, false);
        remoteView.setTextViewText(R.id.title, title + "正在下载" + 0 + "%");
        remoteView.setImageViewResource(R.id.icon, app_icon);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder( context,  mChannelId+"");
        // setContent makes remoteView the notification's contentView, which setProgress later
        // edits directly.
        mBuilder.setTicker(title + "开始下载")
                .setContent(remoteView)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_logo);
        notif = mBuilder.build();

        manager.notify(notificationId, notif);
    }

    /**
     * progress is read against a maximum of 100, so 50 draws half the bar. The null check makes
     * calls made before buildNotification do nothing.
     */
    public void setProgress(int progress,String title,int notificationId) {

        try {
            if (notif != null && notif.contentView != null) {
                notif.contentView.setProgressBar(R.id.progressBar, 100, progress, false);
                notif.contentView.setTextViewText(R.id.title, title + "正在下载" + progress + "%");
                notif.contentView.setImageViewResource(R.id.icon, app_icon);
                manager.notify(notificationId, notif);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createNotificationChannel( int channelId, String channelName) {
        // Channels exist only from API 26. Below that, this does nothing and the builders ignore
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("" + channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            // The channel is silent, with no lights, badge, vibration or sound, even though its
            // importance is high.
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.enableVibration(false);
            channel.setSound(null,null);

            manager.createNotificationChannel(channel);
        }
    }

    /**
     * This replaces the progress notification under the same id with a standard title-and-text
     * notice, and overwrites notif with it.
     */
    public void setStateFailure(String title ,int notificationId) {
        try {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, mChannelId + "");
            mBuilder.setContentTitle(title)
                    .setContentText("下载失败")
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSmallIcon(R.mipmap.ic_logo);
            notif = mBuilder.build();
            manager.notify(notificationId, notif);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStateSuccess(File file,String title ,int notificationId) {
        try {
            // The notification is removed before installation starts. An exception from either
            // step is printed rather than thrown.
            manager.cancel(notificationId);
            AppUtil.installApk(context, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
