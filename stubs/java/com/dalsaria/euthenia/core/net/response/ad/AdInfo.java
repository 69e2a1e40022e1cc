// Stand-in for the ad SDK's ad description: recommended apps, jump address and flags. Flags left
// null give the caller's default.
package com.dalsaria.euthenia.core.net.response.ad;

import com.dalsaria.euthenia.ui.style.recommend.RecommendApp;

import java.util.List;

public class AdInfo {
    public List<RecommendApp> recommendApps;
    public String jumpUrl;
    /** 1: open the jump address in a new window. */
    public int openMode;
    public Boolean jumpEnable;
    public Integer adTagHide;

    public List<RecommendApp> getRecommendApps() {
        return recommendApps;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getOpenMode() {
        return openMode;
    }

    public boolean isJumpEnable(boolean defaultValue) {
        return jumpEnable == null ? defaultValue : jumpEnable;
    }

    public int getAdTagHide(int defaultValue) {
        return adTagHide == null ? defaultValue : adTagHide;
    }
}
