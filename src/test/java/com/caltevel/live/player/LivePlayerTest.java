package com.caltevel.live.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caltevel.live.R;
import com.caltevel.live.TestSupport;
import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.channel.LoadStateHolder;
import com.caltevel.live.util.ChannelInfo;
import com.ixtato.cbox.player.CBoxP2P;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playback from MainActivity with stubs/www: P2P, pages and the recovery from streams that fail. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
    private static final String PAGE = "http://page.live.test/";
    private LivePlayer player;

    @Before
    public void setUp() {
        LoadStateHolder.getInstance().loaded = false;
        TestSupport.launchMain();
        player = LivePlayer.instance;
        // the list is in, the P2P engine reported ready (101 -> StateHandler) and the start channel plays
        assertTrue(TestSupport.waitFor(() -> ChannelManager.instance != null && ChannelManager.instance.channelNumber > 0
                && player.p2pState == 0 && player.currentPlayer.isPlaying(), 20000));
    }

    private static ChannelInfo channel(int classIndex, int channelIndex) {
        return ChannelManager.instance.channelClasses.get(classIndex).channels.get(channelIndex);
    }

    private static void play(int classIndex, int channelIndex) {
        ChannelManager.instance.classIndex = classIndex;
        ChannelManager.instance.channelIndex = channelIndex;
        ChannelManager.instance.switchChannel(0, 10, 1);
    }

    private boolean playing(String source) {
        return source.equals(player.currentPlayer.getDataSource()) && player.currentPlayer.isPlaying();
    }

    @Test
    public void p2pChannelPlaysWhatTheEngineServes() {
        play(1, 1); // 浙江卫视: http://p2p.live.test/live/zhejiang.html?channel=zhejiang&client=tv&avaliableKey=a
        assertTrue(TestSupport.waitFor(() -> playing("http://p2p.live.test/stream/zhejiang.m3u8"), 10000));
        assertEquals("zhejiang", player.p2pUrl);
        assertEquals(View.GONE, player.activity.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void pageChannelPlaysItsHtml5VideoDataStream() {
        play(1, 0); // 湖南卫视: http://page.live.test/live/hunan.html?avaliableKey=a
        assertTrue(TestSupport.waitFor(() -> playing(PAGE + "stream/hunan.m3u8"), 10000));
        assertEquals(PAGE + "live/hunan.html?avaliableKey=a", channel(1, 0).currentUrl);
    }

    @Test
    public void letvSourcePlaysTheFirstNodeOfItsNodeList() {
        LivePlayer.defaultStreamType = 0; // the online config's letvlbtype: LeTV's node list
        ChannelInfo beijing = channel(2, 0);
        assertTrue(beijing.nextStream()); // its second source: letv://stream_id=btv
        play(2, 0);
        assertTrue(TestSupport.waitFor(() -> playing("http://cdn.letv.test/live/btv.m3u8"), 10000));
        assertEquals("btv", player.streamId);
    }

    @Test
    public void p2pChannelTheEngineCannotFetchRestartsP2PAndGoesToItsNextSource() {
        CBoxP2P client = LivePlayer.getP2PClient();
        ChannelInfo cctv2 = channel(0, 1);
        cctv2.urls.set(0, "http://p2p.live.test/play?channel=missing&client=tv");
        cctv2.currentUrl = cctv2.urls.get(0);
        play(0, 1);
        // 202 "-1": main case 6 restarts the engine, then the page source plays
        assertTrue(TestSupport.waitFor(() -> playing(PAGE + "stream/cctv2.m3u8"), 15000));
        assertEquals(1, cctv2.urlIndex);
        assertTrue(TestSupport.waitFor(() -> LivePlayer.getP2PClient() != null && LivePlayer.getP2PClient() != client, 5000));
    }

    @Test
    public void unreadableStreamGetsOneDecoderFallbackThenNextSourceThenNextChannel() {
        ChannelInfo cctv3 = channel(0, 2); // its one source is a page that is gone (404)
        cctv3.urls.add(0, PAGE + "live/nostream.html?avaliableKey=a"); // a page whose stream is missing
        cctv3.currentUrl = cctv3.urls.get(0);
        player.enabled = true;
        play(0, 2);
        // the player reports the error (ErrorListener); the 9 s timeout (100) then replays the
        // source once after a decoder fallback (103) ...
        assertTrue(TestSupport.waitFor(() -> (PAGE + "stream/nostream.m3u8").equals(player.videoPath) && !player.enabled, 5000));
        assertTrue(TestSupport.waitFor(() -> player.pendingSwitch, 15000));
        assertEquals(0, cctv3.urlIndex);
        // ... and the next timeout (102) goes to the next source, which fails too: the next channel plays
        assertTrue(TestSupport.waitFor(() -> cctv3.urlIndex == 1, 15000));
        assertTrue(TestSupport.waitFor(() -> playing(PAGE + "stream/hunan.m3u8"), 20000));
        assertEquals("湖南卫视", ChannelManager.instance.getCurrentChannel().name);
        assertEquals(0, cctv3.urlIndex);
    }

    @Test
    public void p2pRestartGoesOnWhenTheChannelCannotBeStopped() {
        LivePlayer.p2pClient = null; // stopping the P2P channel throws: no client to stop it with
        player.p2pUrl = "zhejiang";
        player.handler.sendEmptyMessage(6);
        assertTrue(TestSupport.waitFor(() -> LivePlayer.getP2PClient() != null && player.p2pState == 0, 10000));
    }

    @Test
    public void stallWatchdogRebuildsAStuckDeliverThread() {
        PlayerThread stuck = player.deliverThread;
        player.started = false; // a load that never returns
        StallWatchdog watchdog = new StallWatchdog(player);
        for (int tick = 0; tick < 8; tick++) {
            watchdog.run();
        }
        assertTrue(player.started);
        assertNotSame(stuck, player.deliverThread);
        assertTrue(TestSupport.waitFor(() -> player.deliverThread.getHandler() != null, 5000));
        play(2, 0); // 北京新闻 loads through the new thread
        assertTrue(TestSupport.waitFor(() -> playing(PAGE + "stream/beijing.m3u8"), 10000));
    }
}
