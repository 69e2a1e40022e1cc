// Stand-in for the ad SDK's ad tag widget: a frame holding the "广告" text.
package com.dalsaria.euthenia.ui.base.widget.font;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Centres the label over the whole frame; text size sets the label, layout params the frame.
 */
public class AdFontWidget extends FrameLayout {
    private final TextView adTextTv;

    public AdFontWidget(Context context) {
        super(context);
        adTextTv = new TextView(context);
        adTextTv.setText("广告");
        adTextTv.setGravity(Gravity.CENTER);
        addView(adTextTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextSize(float size) {
        adTextTv.setTextSize(size);
    }

    public void setWidgetLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
    }

    public TextView getAdTextTv() {
        return adTextTv;
    }
}
