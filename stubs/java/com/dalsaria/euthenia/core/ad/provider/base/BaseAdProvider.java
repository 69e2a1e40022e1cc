// Stand-in for the ad SDK's provider base: keeps the request; subclasses turn the server's
// response into ad data and clear it.
package com.dalsaria.euthenia.core.ad.provider.base;

import com.dalsaria.euthenia.core.ad.data.BaseAdData;
import com.dalsaria.euthenia.core.net.request.ad.AdRequest;
import com.dalsaria.euthenia.core.net.response.ad.AdResponse;

public abstract class BaseAdProvider {
    protected final AdRequest adRequest;

    public BaseAdProvider(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    protected abstract BaseAdData createAdData(AdResponse response);

    protected abstract void clearAdData(BaseAdData data);
}
