package com.caltevel.live.util;

import java.io.Serializable;
import java.util.ArrayList;

/** The ads of one ad file, in file order. */
public final class AdList implements Serializable {
    final ArrayList<AdInfo> ads = new ArrayList<AdInfo>();

    public AdInfo createAd() {
        return new AdInfo();
    }

    public void addAd(AdInfo ad) {
        ads.add(ad);
    }
}
