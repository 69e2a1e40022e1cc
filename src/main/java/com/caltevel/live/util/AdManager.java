package com.caltevel.live.util;

import com.caltevel.live.ui.componts.AppContext;
import com.caltevel.live.ui.componts.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

/**
 * Keeps the splash/banner ads (configapp.json; also in the cache as "ads", so that the next start's
 * splash knows its ad before the file is fetched again) and the exit ads (exitad.json), and picks
 * the one in force: the first whose start/end times hold now and whose markets hold
 * MainActivity.channel (opposed: do not hold it).
 */
public final class AdManager {
    private static final AdManager instance = new AdManager();
    private volatile AdList ads = new AdList();
    private volatile AdList exitAds = new AdList();

    private AdManager() {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile()))) {
            ads = (AdList) in.readObject();
        } catch (Exception ignored) {
        }
    }

    public static AdManager getInstance() {
        return instance;
    }

    private static File cacheFile() {
        return new File(AppContext.getInstance().getCacheDir(), "ads");
    }

    public void updateAds(AdList list) {
        ads = list;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile()))) {
            out.writeObject(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdInfo getCurrentAd() {
        return pickAd(ads);
    }

    public void setExitAds(AdList list) {
        exitAds = list;
    }

    public AdInfo getExitAd() {
        return pickAd(exitAds);
    }

    public AdInfo pickAd(AdList list) {
        long now = System.currentTimeMillis();
        for (AdInfo ad : list.ads) {
            boolean market = ad.markets != null
                    && Arrays.asList(ad.markets.split(",")).contains(MainActivity.channel);
            if (ad.startTime <= now && now <= ad.endTime && market != ad.opposed) {
                return ad;
            }
        }
        return null;
    }
}
