package com.caltevel.live.ui.componts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.caltevel.live.TestSupport;
import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.util.AdManager;
import com.caltevel.live.util.AppConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From MainActivity with the stub server: splash/exit ads and the online config. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndOnlineConfigTest {
    @Test
    public void adsLoadAndSplashContainerReportsItsOutcome() throws Exception {
        AppConfig.splashChannels = "xiaomi,default";
        MobclickAgent.events.clear();
        MainActivity activity = TestSupport.launchMain();
        // the market channel "default" is in splashChannels: the container opened and reported
        assertTrue(MobclickAgent.events.contains("dbad1:onDisplaying false"));
        // configapp.json: only its third ad is in force (time window, market); its image is "ad1"
        File ad1 = new File(activity.getCacheDir(), "ad1");
        assertTrue(TestSupport.waitFor(() -> ad1.length() == 3767, 10000));
        assertEquals(13, AdManager.getInstance().getCurrentAd().id);
        // exitad.json: its third ad is in force
        assertTrue(TestSupport.waitFor(() -> AdManager.getInstance().getExitAd() != null, 10000));
        assertEquals(23, AdManager.getInstance().getExitAd().id);

        // the next start: the splash shows "ad1" for the ad's view time (7 s), not 3 s or the 5 s fallback
        assertTrue(TestSupport.waitFor(() -> !AppContext.isSplashShowing(), 15000)); // this start's
        MainActivity next = TestSupport.launchMain();
        TestSupport.idle(100);
        assertTrue(waitWithoutLooper(() -> next.handler.hasMessages(15)));
        TestSupport.idle(6000);
        assertTrue(AppContext.isSplashShowing());
        assertTrue(TestSupport.waitFor(() -> !AppContext.isSplashShowing(), 5000));
    }

    @Test
    public void onlineConfigReachesAppConfigAndPlayerAndAChangePosts106() throws Exception {
        AppConfig.delClass = "停播频道";
        AppConfig.delName = "已下线频道";
        AppConfig.hideRegion = "";
        LivePlayer.letvStreamType = 0;
        // a first start: no player yet (the config may come before MainActivity makes it) and no adurl
        AppConfig.adUrl = "";
        if (LivePlayer.instance != null) {
            LivePlayer.instance.release();
            LivePlayer.instance = null;
        }
        MainActivity activity = TestSupport.launchMain();
        // hideregion is the last value the listener applies
        assertTrue(TestSupport.waitFor(() -> !AppConfig.hideRegion.isEmpty(), 10000));
        assertEquals("http://ads.live.test/img/banner.png", AppConfig.adUrl);
        assertEquals(4, LivePlayer.letvStreamType);
        assertEquals(2, AppConfig.adCount);
        assertEquals("default", AppConfig.splashChannels);
        assertEquals("li.live.test", AppConfig.liip);
        assertTrue(AppConfig.hiddenType.startsWith("{\"channels\":[{\"name\":\"CCTV-1\""));
        // the banner fetched the adurl image, whenever the config came
        byte[] banner = Files.readAllBytes(new File("stubs/www/ads.live.test/img/banner.png").toPath());
        File adurl0 = new File(activity.getCacheDir(), "adurl0");
        assertTrue(TestSupport.waitFor(() -> adurl0.length() == banner.length, 10000));
        assertArrayEquals(banner, Files.readAllBytes(adurl0.toPath()));

        Handler player = LivePlayer.getInstance().handler;
        // unchanged delclass1/delname: no channel refresh
        AppConfig.hideRegion = "";
        OnlineConfigAgent.getInstance().updateOnlineConfig(activity);
        assertTrue(waitWithoutLooper(() -> !AppConfig.hideRegion.isEmpty()));
        Thread.sleep(200);
        assertFalse(player.hasMessages(106));
        // only delname changed (delclass1 the same): 106 is posted
        AppConfig.delName = "old";
        OnlineConfigAgent.getInstance().updateOnlineConfig(activity);
        assertTrue(waitWithoutLooper(() -> player.hasMessages(106)));
        assertEquals("已下线频道", AppConfig.delName);
    }

    /** Polls while the main looper stays paused, so a posted message stays queued. */
    private static boolean waitWithoutLooper(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
