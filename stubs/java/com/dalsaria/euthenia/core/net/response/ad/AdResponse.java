// Stand-in for the ad SDK's ad server answer: carries one AdInfo.
package com.dalsaria.euthenia.core.net.response.ad;

public class AdResponse {
    private final AdInfo adInfo;

    public AdResponse(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
