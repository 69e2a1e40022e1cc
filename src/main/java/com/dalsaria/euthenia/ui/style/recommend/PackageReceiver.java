/*
 * Listens for package-installed broadcasts. When the new package is one of the shown
 * recommendations, it moves that entry to the end of the shared static list in RecommendView,
 * refreshes the adapter and posts a FocusRunnable to put focus back on the grid. RecommendView
 * registers it and unregisters it.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageReceiver extends BroadcastReceiver {
    final RecommendView owner;

    PackageReceiver(RecommendView recommendView) {
        this.owner = recommendView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packName;
        //安装应用
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String dataString = intent.getDataString();
            // The data string has the form package:<name>, so everything after the first colon is
            // the package name; for example package:com.example.app gives com.example.app.
            packName = dataString.substring(dataString.indexOf(":") + 1);
            if (RecommendView.recommendApps != null && RecommendView.recommendApps.size() > 0) {
                //把刚安装的应用移到列表末尾
                for (RecommendApp recommendApp : RecommendView.recommendApps) {
                    if (recommendApp.getPackageName().equals(packName)) {
                        // remove finds the entry through RecommendApp.equals, which compares
                        // package names only.
                        RecommendView.recommendApps.remove(recommendApp);
                        RecommendView.recommendApps.add(recommendApp);
                        owner.adapter.notifyDataSetChanged();
                        owner.appList.post(new FocusRunnable(this));
                        // Returning right after the remove and add means the for-each iterator
                        // never advances over the list it just changed.
                        return;
                    }
                }
            }
        }
    }

}
