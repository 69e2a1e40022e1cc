/*
 * Reports splash-ad display outcomes to Umeng analytics under the event "dbad1". A successful
 * display logs "onDisplaying true" and a failure logs "onDisplaying false". The other lifecycle
 * callbacks do nothing.
 */
package com.caltevel.live.ui.componts;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.umeng.analytics.MobclickAgent;

final class AdDisplayCallback implements OnAdDisplayListener {
    /**
     * Used only as the Context argument for the analytics events.
     */
    private MainActivity activity;

    AdDisplayCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final void onDisplaying() {
        MobclickAgent.onEvent(this.activity, "dbad1", "onDisplaying true");
    }

    @Override
    public final void onFailed(Throwable th) {
        MobclickAgent.onEvent(this.activity, "dbad1", "onDisplaying false");
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onSkipped() {
    }

    @Override
    public final void onTerminated() {
    }

    @Override
    public final void onTriggered() {
    }
}
