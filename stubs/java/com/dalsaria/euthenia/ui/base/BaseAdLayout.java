// Stand-in for the ad SDK's ad layout base: a RelativeLayout whose initViews adds the ad tag
// widget (placed by layoutAdFontWidget), with switches for the tag and the splash tip.
package com.dalsaria.euthenia.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.ui.base.widget.font.AdFontWidget;
import com.dalsaria.euthenia.util.LayoutUtil;

public class BaseAdLayout extends RelativeLayout {
    private AdFontWidget adFontWidget;
    private boolean splashAdTipVisible;

    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViews(Context context) {
        adFontWidget = new AdFontWidget(context);
        layoutAdFontWidget();
    }

    public AdFontWidget getAdFontWidget() {
        return adFontWidget;
    }

    /** By default the tag sits in the top-left corner. */
    public void layoutAdFontWidget() {
        adFontWidget.setWidgetLayoutParams(LayoutUtil.getInstance().createLayoutParams(0, 0, 60, 29));
        addView(adFontWidget);
    }

    public void setAdTagHideEnable(boolean hide) {
        if (adFontWidget != null) {
            adFontWidget.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void setSplashAdTipVisible(boolean visible) {
        splashAdTipVisible = visible;
    }

    /** Drops the ad tag widget. */
    public void onRelease() {
        if (adFontWidget != null) {
            removeView(adFontWidget);
        }
    }
}
