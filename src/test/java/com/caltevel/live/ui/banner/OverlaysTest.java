/*
 * Drives MainActivity with real key and touch dispatches against the stub server's channel list,
 * and checks the banner, channel popup, number entry, settings popup and exit dialog. Each test
 * starts from launch(), which waits until the list is in and the banner shows the first channel.
 * The key() and tap() helpers advance the paused main looper after each event so that posted UI
 * work and player messages run before the next assertion. The overlays are singletons read through
 * getInstance(). Tests that count favourites or move relative to a channel reset that state first.
 */
package com.caltevel.live.ui.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltevel.live.R;
import com.caltevel.live.TestSupport;
import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.ui.componts.MainActivity;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.ChannelInfo;
import com.caltevel.live.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From MainActivity: banner, channel list, number entry, settings menu, exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // Empty means no second confirm, so a single ENTER opens the channel list; the test that
        // needs the prompt sets its own markets.
        AppConfig.secondConfirm = "";
        activity = TestSupport.launchMain();
        // channels.json loaded and its first channel played with the banner
        assertTrue(TestSupport.waitFor(() -> ChannelManager.instance != null
                && BannerOverlay.getInstance().isBannerVisible(), 15000));
        // The start channel is the first of channels.json, so the banner's name field proves which
        // channel began playing.
        assertEquals("CCTV-1", text(R.id.pgname));
    }

    private void key(int code) {
        long now = SystemClock.uptimeMillis();
        // Sends both a press and a release with the same timestamps, as a remote would, then idles
        // 300 ms of simulated time.
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        TestSupport.idle(300);
    }

    private void tap() {
        long now = SystemClock.uptimeMillis();
        // A down and an up at (50, 50), 50 ms apart, make one tap; the 500 ms idle lets the popup
        // or banner react.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        TestSupport.idle(500);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    private ChannelInfo current() {
        return ChannelManager.getInstance().getCurrentChannel();
    }

    /** True once the player was handed the current channel's source. */
    private boolean playsCurrent() {
        // Compares source strings rather than the decoded stream, so it is true as soon as the
        // player is handed the URL, even before playback starts.
        return TestSupport.waitFor(() -> current().currentUrl.equals(LivePlayer.getInstance().currentUrl), 5000);
    }

    /** The player's recovery may have moved on from the first channel: go back to it. */
    private void atFirstChannel() {
        // Sets the indices without switching, so the next key moves relative to CCTV-1. For
        // example, DPAD_UP then lands on CCTV-2, number 2.
        ChannelManager.getInstance().classIndex = 0;
        ChannelManager.getInstance().channelIndex = 0;
    }

    private void clearFavourites() {
        // Ids 1 to 6 are channel numbers as strings, one for each of the six channels. Toggling
        // only those marked favourite leaves none of them marked.
        for (int id = 1; id <= 6; id++) {
            if (ChannelManager.getInstance().favDb.isFavorite(String.valueOf(id))) {
                ChannelManager.getInstance().favDb.toggle(String.valueOf(id));
            }
        }
    }

    @Test
    public void bannerShowsOnChannelChangeAndInfoBackHideIt() {
        // it hides by itself a few seconds after the channel started
        assertTrue(TestSupport.waitFor(() -> !BannerOverlay.getInstance().isBannerVisible(), 8000));
        atFirstChannel();
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(BannerOverlay.getInstance().isBannerVisible());
        assertEquals("2", text(R.id.pgnumber));
        assertEquals("CCTV-2", text(R.id.pgname));
        // The label is the 1-based source over two sources. urlIndex 1 gives "源 2/2". Recovery may
        // already have moved off source 0, so it is computed from urlIndex.
        assertEquals("源 " + (current().urlIndex + 1) + "/2", text(R.id.source));
        key(KeyEvent.KEYCODE_INFO);
        assertFalse(BannerOverlay.getInstance().isBannerVisible());
        key(KeyEvent.KEYCODE_INFO);
        assertTrue(BannerOverlay.getInstance().isBannerVisible());
        // With the banner up, BACK only hides it; the exit dialog must stay closed.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(BannerOverlay.getInstance().isBannerVisible());
        assertFalse(ExitAdOverlay.getInstance().isShowing());
    }

    @Test
    public void channelListPicksChannelAndTellsOfNoFavourites() {
        clearFavourites();
        atFirstChannel();
        // second confirm for this market: the first ENTER only prompts
        AppConfig.secondConfirm = "xiaomi,default";
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(shown(R.id.promptmessage));
        assertFalse(ChannelPopup.getInstance().isShowing());
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(ChannelPopup.getInstance().isShowing());
        ListView channels = activity.findViewById(R.id.channellist);
        // Class 0 of the list, CCTV-1 to CCTV-3, has three channels.
        assertEquals(3, channels.getCount());
        // DOWN then ENTER in the list plays the second channel of the class
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_ENTER);
        assertFalse(ChannelPopup.getInstance().isShowing());
        assertEquals("CCTV-2", current().name);
        assertTrue(playsCurrent());
        // taps: the first shows the banner, one on the banner's screen opens the list
        AppConfig.secondConfirm = "";
        // Hiding first makes the first tap show the banner; the second tap, on the banner's
        // screen, opens the list.
        BannerOverlay.hideBanner();
        tap();
        assertTrue(BannerOverlay.getInstance().isBannerVisible());
        tap();
        assertTrue(ChannelPopup.getInstance().isShowing());
        ListView classes = activity.findViewById(R.id.classlist);
        // Position 0 is the favourites class; with none saved, FavError replaces the channel list.
        classes.performItemClick(null, 0, 0);
        assertTrue(shown(R.id.FavError));
        assertFalse(shown(R.id.channellist));
        // Position 2 is the second real class (湖南卫视, 浙江卫视), so item 1 is 浙江卫视. Counting across
        // classes, that is channel number 5.
        classes.performItemClick(null, 2, 2);
        channels.performItemClick(null, 1, 1);
        assertEquals("浙江卫视", current().name);
        assertTrue(playsCurrent());
        assertEquals("5", text(R.id.pgnumber));
        // BACK closes the list and opens nothing else
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(ChannelPopup.getInstance().isShowing());
        BannerOverlay.hideBanner();
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(ChannelPopup.getInstance().isShowing());
        assertFalse(ExitAdOverlay.getInstance().isShowing());
    }

    @Test
    public void numberEntryPlaysThatChannelAndRefusesOnePastTheLast() {
        // The digits 0 and 4 give "04". After the PAUSE idle, number 4 is 湖南卫视, the first channel
        // after the three CCTV ones.
        key(KeyEvent.KEYCODE_0);
        key(KeyEvent.KEYCODE_4);
        assertFalse(TvnoInputPopup.isInputIdle());
        assertEquals("04", text(R.id.number));
        TestSupport.idle(TvnoInputPopup.PAUSE);
        assertTrue(TvnoInputPopup.isInputIdle());
        assertEquals("湖南卫视", current().name);
        assertTrue(playsCurrent());
        ChannelInfo before = current();
        // Seven is one past the six channels, so the current channel stays the same object and a
        // toast names the number.
        key(KeyEvent.KEYCODE_7);
        TestSupport.idle(TvnoInputPopup.PAUSE);
        assertSame(before, current());
        assertEquals("没有第7号频道", ((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    @Test
    public void settingsMenuChangesSourceDecoderRatioAndFavourite() {
        clearFavourites();
        atFirstChannel();
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(SettingsPopup.getInstance().isShowing());
        ChannelInfo cctv2 = current();
        assertEquals((cctv2.urlIndex + 1) + "/2", text(R.id.changesource));
        // With two sources, 1 - urlIndex picks the other one. ENTER on the first menu row should
        // switch to it.
        String other = cctv2.urls.get(1 - cctv2.urlIndex);
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(other, cctv2.currentUrl);
        assertEquals((cctv2.urlIndex + 1) + "/2", text(R.id.changesource));
        assertTrue(playsCurrent());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_ENTER);
        // The decoder row stores an empty decodertype in prefs.
        assertEquals("", Prefs.getInstance().getString("decodertype", null));
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        boolean original = LivePlayer.getInstance().isAspectRatioOriginal();
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(!original, LivePlayer.getInstance().isAspectRatioOriginal());
        // The label shows the mode now in force. If the ratio was original before ENTER, it is
        // full screen after, and the label reads "全屏".
        assertEquals(original ? "全屏" : "原始比例", text(R.id.changeratio));
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals("已收藏", text(R.id.setfav));
        assertTrue(ChannelManager.getInstance().favDb.isFavorite("2"));
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(SettingsPopup.getInstance().isShowing());
        // MENU toggles it; the favourite is now in the channel list's first class
        key(KeyEvent.KEYCODE_MENU);
        // The first MENU opens the popup and the second closes it.
        key(KeyEvent.KEYCODE_MENU);
        assertFalse(SettingsPopup.getInstance().isShowing());
        ChannelPopup.getInstance().show();
        ((ListView) activity.findViewById(R.id.classlist)).performItemClick(null, 0, 0);
        ListView channels = activity.findViewById(R.id.channellist);
        assertEquals(1, channels.getCount());
        // Each row is a String array whose first element is the channel number. CCTV-2 was
        // favourited above, so the row is "2".
        assertEquals("2", ((String[]) channels.getItemAtPosition(0))[0]);
    }

    @Test
    public void backOpensExitDialogWithAdAndExitFinishes() {
        // ExitAdTask has read exitad.json and the image of the ad in force (23) is fetched; an
        // earlier test's task, started under another market, may have left its ad here first
        assertTrue(TestSupport.waitFor(() -> ExitAdOverlay.imageAd != null && ExitAdOverlay.imageAd.id == 23
                && ExitAdOverlay.imageFile().exists(), 8000));
        BannerOverlay.hideBanner(); // else BACK only hides the banner
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(ExitAdOverlay.getInstance().isShowing());
        assertTrue(shown(R.id.iv_exit_ad));
        // The countdown starts at 10 and drops by one per simulated second, so 1000 ms of idle
        // leaves "9".
        assertEquals("10", text(R.id.tv_exit_ad_time));
        TestSupport.idle(1000);
        assertEquals("9", text(R.id.tv_exit_ad_time));
        // other keys do nothing while it shows; BACK and cancel close it
        ChannelInfo before = current();
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertSame(before, current());
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(ExitAdOverlay.getInstance().isShowing());
        BannerOverlay.hideBanner();
        key(KeyEvent.KEYCODE_BACK);
        // ENTER on the dialog's default focus closes it without finishing the activity.
        key(KeyEvent.KEYCODE_ENTER);
        assertFalse(ExitAdOverlay.getInstance().isShowing());
        assertFalse(activity.isFinishing());
        BannerOverlay.hideBanner();
        key(KeyEvent.KEYCODE_BACK);
        // After DPAD_LEFT moves the focus, ENTER finishes the activity.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(activity.isFinishing());
    }
}
