package com.caltevel.live.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.caltevel.live.R;
import com.caltevel.live.TestSupport;
import com.caltevel.live.player.ChannelSchedule;
import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.ui.componts.MainActivity;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.ChannelInfo;
import com.caltevel.live.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The channel list from MainActivity with stubs/www/channels.json. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    private static final String HUNAN = "http://page.live.test/live/hunan.html?avaliableKey=a";
    private static final String ZHEJIANG = "http://p2p.live.test/live/zhejiang.html?channel=zhejiang&client=tv&avaliableKey=a";
    private static final String BEIJING = "http://page.live.test/live/beijing.html?avaliableKey=a";
    private static final String CCTV1 = "http://p2p.live.test/live/cctv1.html?channel=cctv1&client=tv&avaliableKey=a";
    private static final String CCTV2_P2P = "http://p2p.live.test/live/cctv2.html?channel=cctv2&client=tv&avaliableKey=a";
    private static final String CCTV2_PAGE = "http://page.live.test/live/cctv2.html?avaliableKey=a";

    private MainActivity activity;

    @Before
    public void setUp() {
        // statics outlive a test: end the last test's player threads and list (as onDestroy does);
        // a list loaded before would let init run ahead of this test's fetch
        if (LivePlayer.instance != null) {
            LivePlayer.instance.release();
        }
        LoadStateHolder.getInstance().loaded = false;
        if (ChannelManager.instance != null) {
            ChannelManager.instance.release();
            ChannelManager.instance.favDb.release();
            ChannelManager.instance = null;
        }
        AppConfig.delClass = "";
        AppConfig.delName = "";
    }

    @After
    public void tearDown() throws Exception {
        loadSchedule("");
    }

    private void launch() {
        activity = TestSupport.launchMain();
        assertTrue(TestSupport.waitFor(() -> ChannelManager.instance != null
                && ChannelManager.instance.channelNumber > 0, 15000));
    }

    /** Presses the key; the current channel must then have the given source, and the player take it. */
    private void key(int keyCode, String url) {
        press(keyCode, url);
        assertTrue(url, TestSupport.waitFor(() -> plays(url), 5000));
    }

    private void press(int keyCode, String url) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        assertEquals(url, ChannelManager.instance.getCurrentChannel().currentUrl);
    }

    /**
     * True once the player view has the stream of the source (its page, or P2P, resolved), as a
     * person watching sees it: pressing on before then lets that page's answer land in the next channel.
     */
    private static boolean plays(String url) {
        String stream = url.substring(0, url.indexOf(".html")).replace("/live/", "/stream/") + ".m3u8";
        try {
            return url.equals(LivePlayer.instance.currentUrl)
                    && stream.equals(TestSupport.currentPlayer().getDataSource());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loads the hide schedule as StallWatchdog's tenth tick does (after ~40 s in the app). */
    private static void loadSchedule(String json) throws Exception {
        AppConfig.hiddenType = json;
        Field loaded = ChannelSchedule.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
        ChannelSchedule.loadSchedule();
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void startPlaysSavedChannelKeysMoveAndAFailedSourceGoesOn() {
        Prefs.getInstance().putInt("classposition", 1);
        Prefs.getInstance().putInt("channelposition", 0);
        launch();
        assertEquals(6, ChannelManager.instance.channelNumber);
        assertEquals(3, ChannelManager.instance.channelClasses.size());
        assertTrue(TestSupport.waitFor(() -> plays(HUNAN), 15000));
        // RegionSyncTask keeps the region id the ip service names, as it is in the region table
        assertTrue(TestSupport.waitFor(() -> "330000".equals(Prefs.getInstance().getString("regionid", "")), 5000));

        key(KeyEvent.KEYCODE_DPAD_UP, ZHEJIANG);
        key(KeyEvent.KEYCODE_DPAD_UP, BEIJING);
        key(KeyEvent.KEYCODE_DPAD_UP, CCTV1);        // last channel -> first
        key(KeyEvent.KEYCODE_DPAD_DOWN, BEIJING);    // first -> last
        key(KeyEvent.KEYCODE_PAGE_DOWN, HUNAN);      // first channel of the previous class
        key(KeyEvent.KEYCODE_PAGE_UP, BEIJING);
        key(KeyEvent.KEYCODE_PAGE_UP, CCTV1);        // last class -> first
        key(KeyEvent.KEYCODE_DPAD_UP, CCTV2_P2P);
        key(KeyEvent.KEYCODE_DPAD_RIGHT, CCTV2_PAGE);
        key(KeyEvent.KEYCODE_DPAD_RIGHT, CCTV2_P2P); // last source -> first
        key(KeyEvent.KEYCODE_DPAD_LEFT, CCTV2_PAGE);
        assertEquals(1, ChannelManager.instance.getCurrentChannel().urlIndex);
        assertEquals(1, Prefs.getInstance().getInt("channelposition", -1));

        // a source that fails: one decoder fallback, then (no other source) the next channel
        press(KeyEvent.KEYCODE_DPAD_UP, "http://page.live.test/live/gone.html?avaliableKey=a");
        assertTrue(TestSupport.waitFor(() -> HUNAN.equals(LivePlayer.instance.currentUrl), 10000));
    }

    @Test
    public void onlineConfigHidesAScheduledChannelAndDropsADeletedOne() throws Exception {
        launch();
        assertTrue(TestSupport.waitFor(() -> CCTV1.equals(LivePlayer.instance.currentUrl)
                && !AppConfig.delName.isEmpty(), 15000)); // the online config is in
        String today = new SimpleDateFormat("MM.dd").format(new Date());
        loadSchedule("{\"channels\":[{\"name\":\"湖南卫视\",\"types\":[\"00:00-24:00#" + today + "\"]}]}");

        activity.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP));
        assertEquals("湖南卫视", ChannelManager.instance.getCurrentChannel().name);
        assertTrue(ChannelManager.instance.getCurrentChannel().hid);
        assertEquals("节目源已失效,请选择观看其他频道...", lastToast());
        TestSupport.idle(500);
        assertFalse(HUNAN.equals(LivePlayer.instance.currentUrl));

        // what OnlineConfigListener does when delname changed
        AppConfig.delName = "已下线频道,CCTV-3";
        LivePlayer.instance.handler.sendEmptyMessage(106);
        assertTrue(TestSupport.waitFor(() -> ChannelManager.instance.channelNumber == 5, 5000));
        for (ChannelClass channelClass : ChannelManager.instance.channelClasses) {
            for (ChannelInfo channel : channelClass.channels) {
                assertFalse(channel.name.equals("CCTV-3"));
            }
        }
        assertEquals("湖南卫视", ChannelManager.instance.getCurrentChannel().name);
    }

    @Test
    public void withoutAListTheWaitingTextAndNoListToastShow() {
        TestSupport.startServer();
        AppConfig.configUrl += "missing/";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView loadText = activity.findViewById(R.id.load_text);
        assertTrue(TestSupport.waitFor(() -> loadText.getText().toString().equals("正在获取频道列表,请稍候..."), 15000));
        assertEquals(0, ChannelManager.instance.channelNumber);

        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        TestSupport.idle(200);
        assertEquals("没有频道列表", lastToast());
    }
}
