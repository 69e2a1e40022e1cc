/*
 * Exercises FileUtil's string helpers on sample play and page URLs, then its HTTP calls. The
 * string test pins the null and default results that callers rely on. The HTTP test shows that a
 * good fetch writes a non-empty file. A missing file or a failed connection instead gives "" from
 * httpGet and leaves no file from download.
 */
package com.caltevel.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caltevel.live.TestSupport;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules LivePlayer, the tasks and the updater rest on. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Test
    public void textRulesForPlayUrls() {
        // P2P channel name, searched from index 8 as LivePlayer does
        assertEquals("cctv1", FileUtil.substringBetween("http://p2p.live.test/play?channel=cctv1&client=tv", 8, "channel=", "&client"));
        // Without the closing "&client" marker there is no match, even though "channel=" is
        // present.
        assertNull(FileUtil.substringBetween("http://p2p.live.test/play?channel=cctv1", 8, "channel=", "&client"));
        assertNull(FileUtil.substringBetween("http://page.live.test/live/a.html", 8, "channel=", "&client"));
        // page keys; a longer name that ends in the asked one is not it
        assertEquals("ab", FileUtil.getQueryParam("http://page.live.test/live/x.html?avaliableKey=ab", "avaliableKey"));
        // The key must start a parameter: "oldavaliableKey=a" is passed over, and the later exact
        // key gives "b".
        assertEquals("b", FileUtil.getQueryParam("http://h/x?oldavaliableKey=a&avaliableKey=b&c=1", "avaliableKey"));
        assertNull(FileUtil.getQueryParam("http://page.live.test/live/x.html", "avaliableKey"));
        assertTrue(FileUtil.isLetvUrl("letv1://stream_id=cctv5"));
        assertFalse(FileUtil.isLetvUrl("http://page.live.test/live/x.html"));
        // A leading space still parses to 7; text that is not a number, or null, yields the given
        // default of 1.
        assertEquals(7, FileUtil.parseInt(" 7", 1));
        assertEquals(1, FileUtil.parseInt("x", 1));
        assertEquals(1, FileUtil.parseInt(null, 1));
    }

    @Test
    public void httpThroughTheProxyAndItsFailures() throws Exception {
        TestSupport.startServer();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File got = new File(dir, "ip");
        FileUtil.download("http://ip.taobao.com/service/getIpInfo.php?ip=myip", got);
        assertTrue(got.length() > 0);
        // a missing file: "" (RegionSyncTask retries), nothing saved (AdConfigTask keeps no ad)
        assertEquals("", FileUtil.httpGet("http://ip.taobao.com/missing.php", "utf-8", 5000));
        File missing = new File(dir, "missing");
        FileUtil.download("http://ip.taobao.com/missing.php", missing);
        assertFalse(missing.exists());
        // A connection that cannot be made also yields "" rather than throwing, within the 2000 ms
        // timeout given.
        assertEquals("", FileUtil.httpGet("http://127.0.0.1:1/", "utf-8", 2000));
    }
}
