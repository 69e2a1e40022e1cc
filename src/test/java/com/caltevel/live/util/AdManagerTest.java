/*
 * Checks which ad AdManager.pickAd returns from an AdList filled in a given order, with each ad's
 * time window set relative to the current time. Before each test the market channel is "default",
 * the name that every markets string is matched against.
 */
package com.caltevel.live.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.caltevel.live.ui.componts.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that pick the ad in force: time window, markets, opposed. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * One hour in milliseconds, the unit of every ad window in these tests.
     */
    private static final long HOUR = 3600000L;

    @Before
    public void market() {
        MainActivity.channel = "default";
    }

    /**
     * The times are offsets from now: (-HOUR, HOUR) spans the present, while (HOUR, 2 * HOUR) has
     * not begun yet.
     */
    private static AdInfo ad(long fromNow, long toNow, String markets, boolean opposed) {
        AdInfo ad = new AdInfo();
        long now = System.currentTimeMillis();
        ad.startTime = now + fromNow;
        ad.endTime = now + toNow;
        ad.markets = markets;
        ad.opposed = opposed;
        return ad;
    }

    private static AdInfo pick(AdInfo... ads) {
        AdList list = new AdList();
        for (AdInfo ad : ads) {
            list.addAd(ad);
        }
        return AdManager.getInstance().pickAd(list);
    }

    @Test
    public void onlyAnAdInsideItsTimeWindowIsInForce() {
        AdInfo now = ad(-HOUR, HOUR, "default", false);
        assertSame(now, pick(ad(-2 * HOUR, -HOUR, "default", false), ad(HOUR, 2 * HOUR, "default", false), now));
        assertNull(pick(ad(HOUR, 2 * HOUR, "default", false)));
    }

    @Test
    public void marketsMustHoldTheMarketChannel() {
        AdInfo listed = ad(-HOUR, HOUR, "xiaomi,default", false);
        // The "defaults" ad loses, so a listed market must equal the channel name, not merely
        // contain it.
        assertSame(listed, pick(ad(-HOUR, HOUR, "znds", false), ad(-HOUR, HOUR, "defaults", false), listed));
    }

    @Test
    public void opposedInvertsTheMarketMatch() {
        AdInfo others = ad(-HOUR, HOUR, "znds", true);
        // With opposed set, an ad that lists "default" is excluded, and one that does not list it
        // is let through.
        assertSame(others, pick(ad(-HOUR, HOUR, "xiaomi,default", true), others));
    }
}
