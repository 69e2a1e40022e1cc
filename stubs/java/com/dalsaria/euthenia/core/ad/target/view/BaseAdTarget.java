// Stand-in for the ad SDK's view target: makes, binds and releases an ad view and tells the
// listener the SDK's core hands in what the user did.
package com.dalsaria.euthenia.core.ad.target.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.euthenia.core.ad.data.BaseAdData;

public abstract class BaseAdTarget implements View.OnKeyListener {

    public interface OnAdTargetListener {
        void onAdClicked();

        void onAdClosed();

        void onExit(String reason);
    }

    protected OnAdTargetListener listener;

    public void setListener(OnAdTargetListener listener) {
        this.listener = listener;
    }

    public abstract View createView(Context context);

    public abstract void releaseView(View view);

    protected abstract boolean bindView(View view, BaseAdData data);

    /** Leaves the key to the view. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
