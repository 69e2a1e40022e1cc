package com.caltevel.live.ui.componts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.caltevel.live.R;
import com.caltevel.live.TestSupport;
import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.channel.LoadStateHolder;
import com.caltevel.live.util.Prefs;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start from MainActivity: the loading text, the start tasks (region id, channel list) and
 * the splash. The ads and the online config of the same start: AdsAndOnlineConfigTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    @Test
    public void startShowsLoadingRunsTasksAndHidesSplashAfterItsTime() {
        LoadStateHolder.getInstance().loaded = false;
        ChannelManager.instance = null;
        MainActivity activity = TestSupport.launchMain();

        assertEquals("正在加载...", ((TextView) activity.findViewById(R.id.load_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
        assertTrue(AppContext.isSplashShowing());

        // RegionSyncTask: ip.taobao.com's region_id, known to the region table, is stored
        assertTrue(TestSupport.waitFor(() -> "330000".equals(Prefs.getInstance().getString("regionid", "")), 10000));
        // StartupTask: channels.json fetched and kept; ChannelWaitTask then builds the list
        assertTrue(TestSupport.waitFor(() -> ChannelManager.instance != null && ChannelManager.getInstance().channelNumber > 0, 15000));
        assertTrue(new File(activity.getFilesDir(), "channels.json").isFile());
        // the splash stays for its time (3-10 s, counted from the wait's start), then fades out
        assertTrue(AppContext.isSplashShowing());
        assertTrue(TestSupport.waitFor(() -> AppContext.splashView.getVisibility() == View.GONE, 15000));
        assertEquals(0, AppContext.splashView.getChildCount());
    }
}
