package com.caltevel.live;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.ui.componts.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.a.a.d;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app: the stub server on stubs/www, MainActivity under Robolectric, then one key name
 * a line from standard input (up, down, left, right, ok, menu, info, back, pageup, pagedown, 0-9),
 * printing after each what the screen shows. Run with `java ... com.caltevel.live.StartApp`
 * (see README), not through surefire, which does not hand on standard input.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final Map<String, Integer> KEYS = new HashMap<>();
    private static MainActivity activity;

    static {
        KEYS.put("up", KeyEvent.KEYCODE_DPAD_UP);
        KEYS.put("down", KeyEvent.KEYCODE_DPAD_DOWN);
        KEYS.put("left", KeyEvent.KEYCODE_DPAD_LEFT);
        KEYS.put("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        KEYS.put("ok", KeyEvent.KEYCODE_DPAD_CENTER);
        KEYS.put("enter", KeyEvent.KEYCODE_ENTER);
        KEYS.put("menu", KeyEvent.KEYCODE_MENU);
        KEYS.put("info", KeyEvent.KEYCODE_INFO);
        KEYS.put("back", KeyEvent.KEYCODE_BACK);
        KEYS.put("pageup", KeyEvent.KEYCODE_PAGE_UP);
        KEYS.put("pagedown", KeyEvent.KEYCODE_PAGE_DOWN);
        for (int i = 0; i <= 9; i++) {
            KEYS.put(String.valueOf(i), KeyEvent.KEYCODE_0 + i);
        }
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        boolean ok = new JUnitCore().run(StartApp.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        activity = TestSupport.launchMain();
        TestSupport.idle(15000);
        printScreen("start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!activity.isFinishing() && (line = in.readLine()) != null) {
            Integer code = KEYS.get(line.trim().toLowerCase());
            if (code == null) {
                System.out.println("unknown key: " + line);
                continue;
            }
            sendKey(code);
            TestSupport.idle(4000);
            printScreen(line.trim());
        }
    }

    /** Sends the key to the topmost window, as the system does: a popup or dialog gets it first. */
    private static void sendKey(int code) {
        View top = topWindow();
        long now = SystemClock.uptimeMillis();
        top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
    }

    private static View topWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    private static void printScreen(String after) throws ReflectiveOperationException {
        System.out.println("== after " + after);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.isShown()) {
                StringBuilder text = new StringBuilder();
                collectText(root, text);
                System.out.println("  window " + ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle() + ":" + text);
            }
        }
        // ToastUtil's toasts have a view of their own: their text is that view's
        Toast toast = ShadowToast.getLatestToast();
        System.out.println("  last toast: " + (toast == null ? null : ((TextView) toast.getView()).getText()));
        System.out.println("  player: " + playerState());
    }

    /** The data source of LivePlayer's current player view, and whether that view is on screen. */
    private static String playerState() throws ReflectiveOperationException {
        if (LivePlayer.instance == null) {
            return "-";
        }
        d player = TestSupport.currentPlayer();
        return player.getDataSource() + (player.isShown() ? "" : " (view not on screen)");
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
