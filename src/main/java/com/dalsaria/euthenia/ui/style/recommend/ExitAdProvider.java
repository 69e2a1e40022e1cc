/*
 * Turns an ad response into ExitAdData for the exit recommendation. It loads each recommended
 * app's icon, checks whether the app is installed, and orders the list with uninstalled apps
 * first. createAdData and clearAdData are the base provider's hooks and cast to the exit types.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalsaria.euthenia.core.ad.exception.AdException;
import com.dalsaria.euthenia.core.ad.provider.base.BaseAdProvider;
import com.dalsaria.euthenia.core.ad.data.BaseAdData;
import com.dalsaria.euthenia.core.net.request.ad.AdRequest;
import com.dalsaria.euthenia.core.net.response.ad.AdResponse;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.AppUtil;
import com.dalsaria.euthenia.util.image.loader.ImageLoader;
import com.dalsaria.euthenia.util.image.loader.ImageLoader.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class ExitAdProvider extends BaseAdProvider {
    public ExitAdProvider(AdRequest adRequest) {
        super(adRequest);
    }

    protected void clearData(ExitAdData data) {
        // Clears the list that buildData stored, which is the reordered list, not the response's
        // own one.
        data.getItems().clear();
    }

    protected ExitAdData buildData(AdResponse response) {
        ExitAdData data = null;
        // A null response yields null data, not an empty list.
        if (response != null) {
            data = new ExitAdData(response);
            List<RecommendApp> items = response.getAdInfo().getRecommendApps();
            List<RecommendApp> notInstalled = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                final RecommendApp app = items.get(i);
                Log.d("当前数据", app.getPackageName());
                // Any icon returned is attached to the app; on timeout the callback throws
                // AdException instead of returning.
                Bitmap icon = ImageLoader.getInstance().loadBitmap(app.getIconUrl(), DalsariaAdManager.getInstance().getApplicationContext(), new ImageLoadCallback() {
                    @Override
                    public void onTimeout() {
                        throw new AdException("download image over time and skip ad!!!");
                    }
                });
                if (icon != null) {
                    app.setIcon(icon);
                }
                if (!AppUtil.isAppInstalled(DalsariaAdManager.getInstance().getApplicationContext(),app.getPackageName())){
                    notInstalled.add(app);
                }
            }
            // removeAll relies on equals and drops every element matching one in notInstalled, then the
            // installed remainder is appended.
            items.removeAll(notInstalled);
            // Uninstalled apps come first, each group in response order: [A installed, B, C
            // installed] gives [B, A, C]. items is the response's own list, now left holding only
            // the installed apps.
            notInstalled.addAll(items);

            data.setItems(notInstalled);
            for (RecommendApp app : notInstalled){
                Log.d("真实数据",app.getPackageName()+"----"+app.getBannerUrl());
            }
        }
        return data;
    }

    @Override
    protected BaseAdData createAdData(AdResponse response) {
        return buildData(response);
    }

    @Override
    protected void clearAdData(BaseAdData data) {
        clearData((ExitAdData) data);
    }
}
