/*
 * Drives the downloader end to end under Robolectric. DownloadManager2 queues work by starting
 * DownloadService intents, and the test does the framework's part by running those services. The
 * observer added in setUp records every DownloadEntry update in seen, and the assertions read the
 * latest update per id through last and state. Three paths are covered: a normal download with
 * progress and the repeat-start interval; cancelling a running task while a third waits on the
 * limit of two; and failures from a closed port, a missing file and a malformed URL.
 */
package com.dalsaria.downloader;

import static com.caltevel.live.TestSupport.idle;
import static com.caltevel.live.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.caltevel.live.TestSupport;
import com.caltevel.live.util.AppConfig;
import com.dalsaria.downloader.core.DownloadService;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.manager.DownloadTaskManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The downloader as a caller uses it: DownloadManager2 -> DownloadService -> DownloadTaskManager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
    /**
     * The loopback address as text, so that URLs point at the local sockets the tests open.
     */
    private static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();
    private Application app;
    private DownloadManager2 manager;
    /** Every entry the observer was given, in order (main thread). */
    private final List<DownloadEntry> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The singletons outlive a test (and keep its context and last operate time): start afresh.
        for (Class<?> c : new Class<?>[]{DownloadManager2.class, DownloadTaskManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        manager = DownloadManager2.getInstance(app);
        // The observer is added before any start, so no update from a test is missed.
        manager.initConfig("DownloadTest");
        manager.addObserver(seen::add);
    }

    /** The framework's part: runs DownloadService on each intent started so far. */
    private void runStartedServices() {
        Intent intent;
        // getNextStartedService removes each intent as it returns it, so the loop ends once every
        // queued start has run once.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        }
    }

    /** Starts an entry through the service the way startDownload does, without its interval. */
    private void startThroughService(DownloadEntry entry) {
        Intent intent = new Intent(app, DownloadService.class)
                .putExtra("key_download_entry", entry).putExtra("key_download_action", 1);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    private DownloadEntry last(String id) {
        // Scans the whole list and keeps the last match, so the result is the most recent update
        // for the id, or null if none came.
        DownloadEntry found = null;
        for (DownloadEntry e : seen) {
            if (e.id.equals(id)) {
                found = e;
            }
        }
        return found;
    }

    private int state(String id) {
        DownloadEntry e = last(id);
        // -1 stands for an id that has had no update at all.
        return e == null ? -1 : e.state;
    }

    @Test
    public void startDownloadWritesFileWithProgressAndDropsRepeatWithinInterval() throws Exception {
        String url = AppConfig.configUrl + "download/app.apk";
        manager.startDownload(new DownloadEntry("app", url, "app.apk"));
        // This second start falls inside startDownload's interval and is dropped: no update for
        // "again" ever reaches the observer, as the last assert checks.
        manager.startDownload(new DownloadEntry("again", url, "again.apk"));
        runStartedServices();

        assertTrue(waitFor(() -> state("app") == DownloadEntry.STATE_COMPLETED, 5000));
        // Read from the local copy at the same relative path as the URL, so the written file must
        // match it byte for byte.
        byte[] expected = Files.readAllBytes(new File("stubs/www/download/app.apk").toPath());
        // At least one DOWNLOADING update with some bytes shows that progress was reported before
        // completion.
        assertTrue(seen.stream().anyMatch(e -> e.state == DownloadEntry.STATE_DOWNLOADING && e.currentLength > 0));
        assertEquals(expected.length, last("app").currentLength);
        File file = new File(manager.getConfig().getDirPath(), "app.apk");
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        assertEquals(-1, state("again"));
    }

    @Test
    public void deleteTaskCancelsRunningTaskDeletesFileAndFreesItsSlot() throws Exception {
        // A server that sends the start of a long body, then holds each connection until the client drops it.
        ServerSocket stalling = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Counts the connections still held; each handler thread decrements it once the client
        // closes its side.
        AtomicInteger open = new AtomicInteger();
        Thread server = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = stalling.accept();
                    open.incrementAndGet();
                    new Thread(() -> {
                        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
                            // Announces 100000 bytes but sends 1000, so the client has progress to
                            // report yet never finishes.
                            out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                            out.write(new byte[1000]);
                            out.flush();
                            // Reading to end of stream blocks until the client closes, which is
                            // how a cancel shows up here.
                            while (in.read() != -1) {
                                // held open until the client closes it
                            }
                        } catch (Exception ignored) {
                        }
                        open.decrementAndGet();
                    }).start();
                } catch (Exception e) {
                    // accept throws once stalling is closed in finally, and that ends this loop.
                    return;
                }
            }
        });
        // As a daemon, the accept thread cannot keep the test JVM alive.
        server.setDaemon(true);
        server.start();
        String url = "http://" + HOST + ":" + stalling.getLocalPort() + "/big.apk";
        try {
            manager.startDownload(new DownloadEntry("a", url, "a.apk"));
            runStartedServices();
            // b and c go straight to the service, since startDownload would drop them inside its
            // interval after a.
            startThroughService(new DownloadEntry("b", url, "b.apk"));
            startThroughService(new DownloadEntry("c", url, "c.apk"));
            assertTrue(waitFor(() -> last("a") != null && last("a").currentLength > 0
                    && last("b") != null && last("b").currentLength > 0, 5000));
            // Gives c time to start if the limit allowed it; the next assert expects it still
            // waiting.
            idle(300);
            // getMaxDownloadTasks() is 2: the third waits.
            assertEquals(DownloadEntry.STATE_WAITING, state("c"));
            // Exactly two connections, a's and b's; c has not connected.
            assertEquals(2, open.get());
            File file = new File(manager.getConfig().getDirPath(), "a.apk");
            assertTrue(file.length() > 0);

            // Passing true cancels a and removes its partial file; its slot then goes to c.
            manager.deleteTask(true, "a.apk", "a");
            assertFalse(file.exists());
            // c begins receiving only after a is gone.
            assertTrue(waitFor(() -> last("c").currentLength > 0, 5000));
            idle(300);
            assertEquals(DownloadEntry.STATE_CANCELLED, state("a"));
            assertFalse(file.exists());
            // Still two: a's connection closed and c's opened, so the count now stands for b and
            // c.
            assertEquals(2, open.get());
        } finally {
            // Deleting b and c closes their connections before the server socket itself is closed.
            manager.deleteTask(true, "b.apk", "b");
            manager.deleteTask(true, "c.apk", "c");
            stalling.close();
        }
    }

    @Test
    public void unreachableMissingOrMalformedUrlReportsFailureAndWritesNothing() throws Exception {
        // Binding and then closing leaves a port number that nothing listens on, so the connect
        // fails.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        manager.startDownload(new DownloadEntry("gone", "http://" + HOST + ":" + closed.getLocalPort() + "/x.apk", "gone.apk"));
        runStartedServices();
        startThroughService(new DownloadEntry("missing", AppConfig.configUrl + "download/missing.apk", "missing.apk"));
        startThroughService(new DownloadEntry("bad", "htp//not a url", "bad.apk"));

        assertTrue(waitFor(() -> state("gone") == DownloadEntry.STATE_FAILED
                && state("missing") == DownloadEntry.STATE_FAILED && state("bad") == DownloadEntry.STATE_FAILED, 5000));
        // A failed response leaves no file behind in the download directory.
        assertFalse(new File(manager.getConfig().getDirPath(), "missing.apk").exists());
        // the failed task freed its id: the same id with a good URL downloads
        startThroughService(new DownloadEntry("bad", AppConfig.configUrl + "download/app.apk", "bad.apk"));
        assertTrue(waitFor(() -> state("bad") == DownloadEntry.STATE_COMPLETED, 5000));
        assertTrue(new File(manager.getConfig().getDirPath(), "bad.apk").length() > 0);
    }
}
