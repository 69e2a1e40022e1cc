/*
 * Holds an ad response together with the recommended-app list for the exit recommendation.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import android.support.annotation.NonNull;

import com.dalsaria.euthenia.core.ad.data.BaseAdData;
import com.dalsaria.euthenia.core.net.response.ad.AdResponse;

import java.util.List;

public class ExitAdData extends BaseAdData<AdResponse> {

    private List<RecommendApp> items;

    public ExitAdData(@NonNull AdResponse dataSource) {
        super(dataSource);
    }

    /**
     * Takes a raw List, so element types aren't checked when it is stored.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public List<RecommendApp> getItems() {
        return items;
    }
}
