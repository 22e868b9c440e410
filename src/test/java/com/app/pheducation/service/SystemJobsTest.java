/*
 * Robolectric tests of two system-level flows: tapping a JPush notification, and the
 * version-upgrade path from the update dialog through UpdateService to the package installer. Both
 * tests drive the app against the test server's store from AppTestCase. The upgrade test raises
 * the server's "version_upgrade" config and puts it back in finally, so later tests see the
 * original value.
 */
package com.app.pheducation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.dialog.UpdateVersionDialog;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.index.MessageCenterActivity;
import com.app.pheducation.ui.sys.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class SystemJobsTest extends AppTestCase {

    /** A push notification the user taps opens the splash and, above it, the message centre. */
    @Test
    public void tappedNotificationOpensMessageCentre() throws Exception {
        logIn(server.store().user(1001));
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.addCategory(app.getPackageName());
        opened.setPackage(app.getPackageName());
        opened.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        app.sendBroadcast(opened);
        idle();

        // Both are started at once; Robolectric hands back the latest first.
        Intent top = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The splash intent is only checked, while the message-centre intent is actually started
        // so its texts can be read from a live activity.
        MessageCenterActivity centre = (MessageCenterActivity) start(top);
        assertTrue(texts(centre).contains("消息中心"));
    }

    /** "update" in the prompt downloads the served package into the update folder and opens the installer. */
    @Test
    public void updateDownloadsPackageAndOpensInstaller() throws Exception {
        // The test reads the downloaded package from getExternalFilesDir, so external storage is
        // reported as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app compares against "1.0.0", the value restored below, so 1.0.1 is newer and the
        // main screen shows the update dialog.
        server.store().config.put("version_upgrade", "1.0.1");
        try {
            logIn(server.store().user(1001));
            click(launch(), R.id.jump_tv);
            next(MainActivity.class);
            pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();

            Intent download;
            // Started services are consumed in order until the one for UpdateService. If the queue
            // runs dry first, the null intent makes the loop throw, which fails the test.
            do {
                download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (!UpdateService.class.getName().equals(download.getComponent().getClassName()));
            // Robolectric does not run started services on its own, so the service is built from
            // the captured intent and onStartCommand is called with flags 0 and startId 1.
            Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
            // A one-element array lets the lambda store the intent it polled. Each poll consumes
            // an entry, so activity starts other than ACTION_VIEW are dropped.
            Intent[] installer = new Intent[1];
            pumpUntil(() -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(installer[0].getAction()));

            assertEquals("application/vnd.android.package-archive", installer[0].getType());
            File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "updataapk");
            File[] files = folder.listFiles();
            // Exactly one non-empty file must be in the folder.
            assertEquals(1, files.length);
            assertTrue(files[0].length() > 0);
        } finally {
            server.store().config.put("version_upgrade", "1.0.0");
        }
    }
}
