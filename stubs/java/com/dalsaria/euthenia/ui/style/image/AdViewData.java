// Stand-in for the ad SDK's image ad data: the response with its loaded image.
package com.dalsaria.euthenia.ui.style.image;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.core.ad.data.BaseAdData;
import com.dalsaria.euthenia.core.net.response.ad.AdResponse;

public class AdViewData extends BaseAdData<AdResponse> {
    private final Bitmap bitmap;

    public AdViewData(AdResponse response, Bitmap bitmap) {
        super(response);
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
