/*
 * Robolectric tests of the update flow against the stub server. Launching MainActivity as a market
 * channel makes its check fill UpdateConfig's static fields and start UpdateDialog for result. The
 * dialog's Yes either downloads in the background (UiMode 2) or opens DownLoadDialog (UiMode 1),
 * and DownloadHandler's messages 1 and 2 then update the progress and finish or install. Since all
 * of this state is static, it is reset before each test.
 */
package cn.talvezo.updatefun.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import cn.talvezo.updatefun.config.UiMode;
import cn.talvezo.updatefun.config.UpdateConfig;
import cn.talvezo.updatefun.view.DownLoadDialog;
import cn.talvezo.updatefun.view.UpdateDialog;

import com.caltevel.live.R;
import com.caltevel.live.TestSupport;
import com.caltevel.live.ui.componts.MainActivity;
import com.caltevel.live.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Before
    public void reset() {
        // Static fields outlive a test, so they are reset to keep one test's results out of the
        // next one's asserts.
        UpdateConfig.remoteVersion = 0;
        UpdateConfig.changeLog = null;
        UpdateConfig.state = 0;
    }

    /** Waits until the activity has started UpdateDialog for result; the started intent, or null. */
    private static Intent awaitUpdateDialog(MainActivity main) {
        ShadowActivity shadow = shadowOf(main);
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            // Drains every intent started for result on each poll, since other intents may be
            // queued around UpdateDialog's; the last match is kept.
            for (ShadowActivity.IntentForResult i; (i = shadow.getNextStartedActivityForResult()) != null; ) {
                if (i.intent.getComponent() != null
                        && i.intent.getComponent().getClassName().equals(UpdateDialog.class.getName())) {
                    // Every UpdateDialog start must use request code 100.
                    assertEquals(100, i.requestCode);
                    found[0] = i.intent;
                }
            }
            return found[0] != null;
        }, 15000);
        return found[0];
    }

    // The main package's appId stands behind a hidden name, so the check runs as the visible variant.
    private static MainActivity launchAs(String marketChannel) {
        MainActivity main = TestSupport.launchMain();
        AppConfig.updateFlag = 1;
        AppConfig.packageName = "com.bluesky.live";
        // The market channel picks the check path: "default" and "znds" in the tests below.
        MainActivity.channel = marketChannel;
        return main;
    }

    @Test
    public void message12ChecksStubServerAndUpdateDialogShowsChangeLog() {
        Intent intent = awaitUpdateDialog(launchAs("default"));
        assertNotNull(intent);
        // The stub server reports remote version 2.
        assertEquals(2, UpdateConfig.remoteVersion);
        assertEquals("http://api.znds.com/down/live.apk", UpdateConfig.downloadUrl);
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, intent).setup().get();
        TextView log = dialog.findViewById(R.id.updatedialog_text_changelog);
        // The dialog shows the change log the check stored.
        assertTrue(log.getText().toString().startsWith("1. 频道列表更新"));
        // No closes the dialog without a download.
        dialog.findViewById(R.id.updatedialog_no).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void zndsReportsNoUpdateThroughCallbackAndFallsBackToA2() {
        // The variant's key publishes the installed version: no update, so message 16 runs UpdateAgent.
        assertNotNull(awaitUpdateDialog(launchAs("znds")));
        // The fallback check still ends with remote version 2 and the dialog.
        assertEquals(2, UpdateConfig.remoteVersion);
    }

    @Test
    public void noDialogWhileTheActivityIsStopped() {
        MainActivity main = launchAs("default");
        assertNotNull(awaitUpdateDialog(main));
        // Zeroed so the wait below can tell when the second check has stored its result.
        UpdateConfig.remoteVersion = 0;
        cn.talvezo.updatefun.UpdateAgent.checkUpdate(main);
        cn.talvezo.updatefun.UpdateAgent.clearActivity(); // MainActivity.onStop while the check runs
        // The check itself still completes after the activity is cleared; only the dialog is held
        // back.
        assertTrue(TestSupport.waitFor(() -> UpdateConfig.remoteVersion != 0, 15000));
        // Extra idle time lets a late start show up before asserting that none happened.
        TestSupport.idle(500);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void yesStartsDownloadThreadAndHandlerInstallsOnlyThisAppsApk() {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        UpdateConfig.downloadUrl = "http://api.znds.com/down/live.apk";
        // Nulled so the wait below sees the moment DownloadThread stores its target.
        UpdateConfig.filePath = null;
        // Mode 2: Yes closes the dialog and downloads in the background, with no progress dialog.
        UiMode.mode = 2;
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class).setup().get();
        dialog.findViewById(R.id.updatedialog_yes).performClick();
        assertTrue(dialog.isFinishing());
        // DownloadThread's file name is hidden (""): its target is the external cache dir itself.
        String target = app.getExternalCacheDir().getAbsolutePath();
        // DownloadThread records the path it wrote to within 5 s.
        assertTrue(TestSupport.waitFor(() -> target.equals(UpdateConfig.filePath), 5000));

        Notification.Builder builder = new Notification.Builder(app, "update");
        // This handler form takes a notification builder and manager; the form used in the last
        // test takes the progress dialog.
        DownloadHandler handler = new DownloadHandler(app, builder,
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        // The archive at the target now claims another package: message 2 starts no install,
        // though state still becomes 1.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(target, other);
        handler.sendEmptyMessage(2);
        TestSupport.idle(200);
        assertEquals(1, UpdateConfig.state);
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo own = new PackageInfo();
        own.packageName = app.getPackageName();
        // With this app's own package, the same message starts a view intent with the
        // package-archive type on the target path.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(target, own);
        handler.sendEmptyMessage(2);
        TestSupport.idle(200);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(target, install.getData().getPath());
    }

    @Test
    public void failedDownloadClosesTheProgressDialogAndInstallsNothing() {
        TestSupport.startServer();
        UiMode.mode = 1;
        // The stub server does not serve this file, so the download fails; DownLoadDialog closes
        // itself within 10 s and state stays 0.
        UpdateConfig.downloadUrl = "http://api.znds.com/down/missing.apk";
        DownLoadDialog progress = Robolectric.buildActivity(DownLoadDialog.class).setup().get();
        assertTrue(TestSupport.waitFor(progress::isFinishing, 10000));
        assertEquals(0, UpdateConfig.state);
    }

    @Test
    public void progressDialogModeShowsProgressAndFinishes() {
        TestSupport.startServer();
        // Mode 1: Yes opens DownLoadDialog instead of downloading in the background.
        UiMode.mode = 1;
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class).setup().get();
        dialog.findViewById(R.id.updatedialog_yes).performClick();
        Intent started = shadowOf(dialog).getNextStartedActivity();
        assertEquals(DownLoadDialog.class.getName(), started.getComponent().getClassName());
        DownLoadDialog progress = Robolectric.buildActivity(DownLoadDialog.class, started).setup().get();
        // The static progress is set directly; message 1 copies it to the bar and to the "40%"
        // text.
        DownloadThread.progress = 40;
        DownloadHandler handler = new DownloadHandler(progress);
        handler.sendEmptyMessage(1);
        TestSupport.idle(100);
        assertEquals(40, progress.progressBar.getProgress());
        assertEquals("40%", progress.progressText.getText().toString());
        // Message 2 marks the download done and closes the dialog.
        handler.sendEmptyMessage(2);
        TestSupport.idle(100);
        assertTrue(progress.isFinishing());
    }
}
