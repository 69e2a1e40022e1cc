/*
 * Walks the exit ad UI through one long scenario in a 960x540 landscape activity, with the
 * listener recording each callback in events. ExitAdProvider turns an AdInfo of six recommended
 * apps into ExitAdData, and ExitAdRecommendTarget builds and binds the RecommendView grid.
 * Installs, key presses and DownloadService runs then drive the grid's order, buttons and download
 * state. ExitAdTarget binds a jumpable image in ExitAdLayout, with H5Manager's callback catching
 * the jump, and CircleProgressBar is drawn around a detach. The steps share one activity and grid,
 * so their order matters.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caltevel.live.TestSupport;
import com.dalsaria.downloader.DownloadManager2;
import com.dalsaria.downloader.core.DownloadService;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.manager.DownloadTaskManager;
import com.dalsaria.euthenia.core.ad.target.view.BaseAdTarget;
import com.dalsaria.euthenia.core.net.request.ad.AdRequest;
import com.dalsaria.euthenia.core.net.response.ad.AdInfo;
import com.dalsaria.euthenia.core.net.response.ad.AdResponse;
import com.dalsaria.euthenia.ui.style.h5.H5Manager;
import com.dalsaria.euthenia.ui.style.image.AdViewData;
import com.dalsaria.euthenia.ui.style.progress.CircleProgressBar;
import com.dalsaria.euthenia.ui.style.recommend.progress.AppItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad SDK UI library as its caller (the SDK's core) uses it: exit recommendation grid with
 * downloads, exit ad dialog, circular progress. Run: mvn test -Dtest=ExitAdExampleTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ExitAdExampleTest {
    /**
     * Callbacks in arrival order; onExit adds its reason, such as "click exit".
     */
    private final List<String> events = new ArrayList<>();
    private final BaseAdTarget.OnAdTargetListener listener = new BaseAdTarget.OnAdTargetListener() {
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed() { events.add("closed"); }
        public void onExit(String reason) { events.add(reason); }
    };

    @Test
    public void exitRecommendationThenExitAd() throws Exception {
        String base = TestSupport.startServer().getUrl();
        // Cleared before the activity exists, so the next getInstance call builds fresh instances
        // for this test's activity.
        for (Class<?> c : new Class<?>[]{DownloadManager2.class, DownloadTaskManager.class}) {
            Field f = c.getDeclaredField("instance"); // a singleton of an earlier test's application
            f.setAccessible(true);
            f.set(null, null);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RecommendApp> apps = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            RecommendApp app = new RecommendApp();
            app.setAppName("App" + i);
            app.setPackageName("app.p" + i);
            app.setIconUrl(base + "recommend/icon.png");
            app.setDownloadUrl(base + "download/app.apk");
            apps.add(app);
        }
        // Kept so that its download URL can be pointed elsewhere later, while the grid still shows
        // it.
        RecommendApp app4 = apps.get(3);
        // Two apps are installed before binding, to see installed apps placed after the rest.
        install(activity, "app.p2");
        install(activity, "app.p5");
        AdInfo info = new AdInfo();
        info.recommendApps = apps;
        ExitAdData data = (ExitAdData) new ExitAdProvider(new AdRequest()).createAdData(new AdResponse(info));
        // The first item already carries an icon when createAdData returns.
        assertNotNull(data.getItems().get(0).getIcon());

        ExitAdRecommendTarget recommendTarget = new ExitAdRecommendTarget();
        recommendTarget.setListener(listener);
        RecommendView grid = (RecommendView) recommendTarget.createView(activity);
        activity.setContentView(grid);
        assertTrue(recommendTarget.bindView(grid, data));
        // The grid's item views must exist before names reads them by position.
        TestSupport.idle(200);
        assertEquals(Arrays.asList("App1", "App3", "App4", "App6", "App2", "App5"), names(grid));

        // After the PACKAGE_ADDED broadcast, App1 joins the installed apps at the end, after App2
        // and App5.
        install(activity, "app.p1");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:app.p1")));
        TestSupport.idle(200);
        assertEquals(Arrays.asList("App3", "App4", "App6", "App2", "App5", "App1"), names(grid));

        // DPAD_CENTER on exit, a click on cancel and BACK on an item give one exit reason and two
        // closes.
        key(grid.getBtExit(), KeyEvent.KEYCODE_DPAD_CENTER);
        grid.getBtCancel().performClick();
        key(item(grid, 0), KeyEvent.KEYCODE_BACK);
        assertEquals(Arrays.asList("click exit", "closed", "closed"), events);

        // OK on App3 downloads it; OK on App4 within the downloader's interval is dropped and
        // leaves App4 as it was. App3's button shows 0 % (the whole disc covered) once the service
        // has taken the download, then 100 %, and hides.
        AppItemView item = item(grid, 0);
        // Child 1 of an item is its download button, a frame whose child 0 is the progress disc
        // and child 1 the pause icon.
        FrameLayout button = (FrameLayout) item.getChildAt(1);
        FrameLayout button2 = (FrameLayout) item(grid, 1).getChildAt(1);
        key(item, KeyEvent.KEYCODE_DPAD_CENTER);
        key(item(grid, 1), KeyEvent.KEYCODE_DPAD_CENTER);
        // The button stays hidden until the service runs the queued download.
        TestSupport.idle(600);
        assertEquals(View.GONE, button.getVisibility());
        // Only once the service runs does the download start, making App3's button visible.
        runStartedServices(activity);
        assertTrue(TestSupport.waitFor(() -> button.getVisibility() == View.VISIBLE, 5000));
        assertEquals(360f, sweep(button.getChildAt(0)), 0.01f);
        assertTrue(TestSupport.waitFor(() -> button.getVisibility() == View.GONE, 5000));
        assertEquals(0f, sweep(button.getChildAt(0)), 0.01f);
        // App4's OK fell inside the interval, so its button never showed.
        assertEquals(View.GONE, button2.getVisibility());
        // A second OK on an item that is downloading pauses it: the pause icon replaces the disc
        // and the task is cancelled. App4's server takes the request and never answers.
        int[] state = {-1};
        // Keeps only App4's latest state; entries are keyed by package name.
        DownloadManager2.getInstance(activity).addObserver(e -> state[0] = e.id.equals("app.p4") ? e.state : state[0]);
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            app4.setDownloadUrl("http://127.0.0.1:" + silent.getLocalPort() + "/app.apk");
            Thread.sleep(1100); // past the downloader's interval
            key(item(grid, 1), KeyEvent.KEYCODE_DPAD_CENTER);
            runStartedServices(activity);
            assertTrue(TestSupport.waitFor(() -> state[0] == DownloadEntry.STATE_DOWNLOADING, 5000));
            assertEquals(View.VISIBLE, button2.getVisibility());
            // This OK comes while the task is DOWNLOADING; the cancel reaches the observer only
            // after the idle below.
            key(item(grid, 1), KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(View.VISIBLE, button2.getChildAt(1).getVisibility());
            assertEquals(View.GONE, button2.getChildAt(0).getVisibility());
            TestSupport.idle(200);
            assertEquals(DownloadEntry.STATE_CANCELLED, state[0]);
        }

        // Exit ad with a jumpable image: OK opens the jump address, BACK closes, exit exits.
        events.clear();
        List<String> opened = new ArrayList<>();
        H5Manager.getInstance().setH5Callback((url, newWindow) -> opened.add(url + " " + newWindow));
        AdInfo ad = new AdInfo();
        ad.jumpUrl = "promo.example/page";
        ad.openMode = 1;
        // Set explicitly, so isJumpEnable's default does not apply.
        ad.jumpEnable = true;
        ExitAdTarget exitTarget = new ExitAdTarget();
        exitTarget.setListener(listener);
        ExitAdLayout dialog = (ExitAdLayout) exitTarget.createView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeAllViews();
        content.addView(dialog); // with the dialog's own layout params
        Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        assertTrue(exitTarget.bindView(dialog, new AdViewData(new AdResponse(ad), bitmap)));
        // bindView itself moves the focus to the image.
        assertTrue(dialog.getAdImageView().isFocused());
        // ENTER on the image reports a click and opens the jump; BACK reports a close.
        key(dialog.getAdImageView(), KeyEvent.KEYCODE_ENTER);
        key(dialog.getAdImageView(), KeyEvent.KEYCODE_BACK);
        dialog.getBtExit().performClick();
        key(dialog.getBtCancel(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Arrays.asList("clicked", "closed", "click exit", "closed"), events);
        assertEquals(Arrays.asList("http://promo.example/page true"), opened);
        // After a layout pass, the dialog's own params make it fill the content frame.
        TestSupport.idle(100);
        assertEquals(content.getWidth(), dialog.getWidth());
        assertEquals(content.getHeight(), dialog.getHeight());

        // Shown again, the grid follows installs again, and it leaves the window again.
        content.removeAllViews();
        content.addView(grid);
        install(activity, "app.p3");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:app.p3")));
        TestSupport.idle(200);
        assertEquals(Arrays.asList("App4", "App6", "App2", "App5", "App1", "App3"), names(grid));
        content.removeAllViews();

        // The circular bar hands its centre to the listener with the progress and text size.
        CircleProgressBar bar = new CircleProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setChange(true);
        bar.setProgress(40);
        int[] seen = new int[2];
        bar.setOnCenterDraw((canvas, rect, x, y, stroke, progress, textSize) -> {
            seen[0] = progress;
            seen[1] = textSize;
        });
        // A measure spec of 0 is UNSPECIFIED in both directions, so the bar takes its preferred
        // size before layout and draw.
        bar.measure(0, 0);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        content.addView(bar);
        // Drawing onto an offscreen bitmap is what calls the centre listener.
        bar.draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        assertEquals(40, seen[0]);
        assertEquals(22, seen[1]);
        content.removeView(bar); // leaving the window frees the centre bitmap ...
        content.addView(bar);
        // The new progress must reach the listener, which shows a centre is made again after
        // reattaching.
        bar.setProgress(60);
        bar.draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))); // ... and the next draw makes one
        assertEquals(60, seen[0]);
    }

    /**
     * Adds the package to Robolectric's package manager, where the grid's installed check can find
     * it.
     */
    private static void install(Activity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** The framework's part: runs DownloadService on each intent started so far. */
    private static void runStartedServices(Activity activity) {
        ShadowApplication shadowApp = shadowOf(activity.getApplication());
        // One service object handles every queued intent in turn through onStartCommand.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        for (Intent i; (i = shadowApp.getNextStartedService()) != null; ) {
            service.onStartCommand(i, 0, 1);
        }
    }

    /**
     * Returns the item view the layout manager holds at that adapter position, or null if it is
     * not laid out.
     */
    private static AppItemView item(RecommendView grid, int position) {
        return (AppItemView) grid.appList.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> names(RecommendView grid) {
        List<String> names = new ArrayList<>();
        // Reads the label, child 2 of each item, for all six positions.
        for (int i = 0; i < 6; i++) {
            names.add(((TextView) item(grid, i).getChildAt(2)).getText().toString());
        }
        return names;
    }

    /**
     * Focus first, then a full press of down and up, so handlers that act on either event see the
     * key.
     */
    private static void key(View view, int keyCode) {
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** The sweep of the arc a DownloadProgressView draws: 360 at 0 %, 0 at 100 %. */
    private static float sweep(View progressView) {
        float[] sweep = new float[1];
        // A canvas that keeps the sweepAngle of the last drawArc call and draws nothing.
        progressView.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweepAngle, boolean useCenter, Paint paint) {
                sweep[0] = sweepAngle;
            }
        });
        return sweep[0];
    }
}
