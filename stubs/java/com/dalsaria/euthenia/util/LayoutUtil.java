// Stand-in for the ad SDK's layout helper: scales sizes from a 1920x1080 design to the screen (the
// system display metrics) and makes RelativeLayout params placed at x, y.
package com.dalsaria.euthenia.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class LayoutUtil {
    private static final LayoutUtil INSTANCE = new LayoutUtil();

    public static LayoutUtil getInstance() {
        return INSTANCE;
    }

    private DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public int scaleWidth(int value) {
        return Math.round(value * metrics().widthPixels / 1920f);
    }

    public int scaleHeight(int value) {
        return Math.round(value * metrics().heightPixels / 1080f);
    }

    public int scale(int value) {
        return scaleWidth(value);
    }

    /** A design pixel size as the sp value that TextView.setTextSize takes. */
    public float scaleTextSize(int value) {
        return value * metrics().widthPixels / 1920f / metrics().scaledDensity;
    }

    /** Width and height below 0 (MATCH_PARENT, WRAP_CONTENT) are kept as they are. */
    public RelativeLayout.LayoutParams createLayoutParams(int x, int y, int width, int height) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                width < 0 ? width : scaleWidth(width), height < 0 ? height : scaleHeight(height));
        lp.leftMargin = scaleWidth(x);
        lp.topMargin = scaleHeight(y);
        return lp;
    }
}
