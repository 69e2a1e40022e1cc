package com.caltevel.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.ui.componts.MainActivity;
import com.caltevel.live.util.AppConfig;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServer;
import tv.danmaku.ijk.media.a.a.d;

/**
 * Shared by the tests and StartApp: one stub server on stubs/www with the app's settings pointed
 * at it, and a way to drive the paused main looper while the app's own threads run.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    public static synchronized StubServer startServer() {
        if (server == null) {
            try {
                server = new StubServer(new File("stubs/www"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.useAsProxy();
        AppConfig.configUrl = server.getUrl();
        return server;
    }

    /** Starts the server and MainActivity (never destroy it: its onDestroy exits the JVM). */
    public static MainActivity launchMain() {
        startServer();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper for the given simulated time, in steps, giving real threads time too. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

    /** Runs the main looper until the condition holds; false when it still fails after timeoutMs of real time. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
        return true;
    }

    /** LivePlayer's current player view (the field is the package's own). */
    public static d currentPlayer() throws ReflectiveOperationException {
        Field field = LivePlayer.class.getDeclaredField("currentPlayer");
        field.setAccessible(true);
        return (d) field.get(LivePlayer.instance);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
