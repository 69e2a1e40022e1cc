// Stand-in for the ad SDK's scale helper: a 1920-wide design size scaled to the screen width.
package com.dalsaria.euthenia.util;

public class ScaleUtil {
    public static int scale(int value) {
        return LayoutUtil.getInstance().scaleWidth(value);
    }
}
