// Stand-in for the ad SDK's manager (com.dalsaria.euthenia, an ad service, not rebuilt): its splash
// container has no ad service behind it, so open() reports onFailed to the listener; it records
// the exit/splash showing flag and gives the application context.
package com.dalsaria.euthenia.manager;

import android.app.Activity;
import android.content.Context;

import com.dalsaria.euthenia.ui.IAdContainer;

public final class DalsariaAdManager {
    private static final DalsariaAdManager instance = new DalsariaAdManager();
    private volatile boolean exitOrSplashShowing;

    private DalsariaAdManager() {
    }

    public static DalsariaAdManager getInstance() {
        return instance;
    }

    public IAdContainer createSplashAdContainer(Activity activity) {
        return new IAdContainer() {
            private OnAdDisplayListener listener;

            @Override
            public void setOnAdDisplayListener(OnAdDisplayListener listener) {
                this.listener = listener;
            }

            @Override
            public void open() {
                if (listener != null) {
                    listener.onFailed(new IllegalStateException("no ad service"));
                }
            }
        };
    }

    /** The running application (android.app.ActivityThread.currentApplication()), null if none. */
    public Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void setExitOrSplashShowing(boolean showing) {
        exitOrSplashShowing = showing;
    }
}
