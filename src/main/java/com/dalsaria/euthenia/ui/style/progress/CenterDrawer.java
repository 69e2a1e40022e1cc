package com.dalsaria.euthenia.ui.style.progress;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Holds the callback that draws the centre of a CircleProgressBar; the bar's user hands it in
 * through setOnCenterDraw.
 */
public final class CenterDrawer {
    private CenterDrawer() {
    }

    public interface OnCenterDrawListener {
        /**
         * Draws on the bar's cached centre canvas: the ring's rect and centre, its stroke width,
         * the current progress and the text size of the bar's style (22 large, 12 small).
         */
        void onCenterDraw(Canvas canvas, RectF arcRect, float xCenter, float yCenter, int strokeWidth,
                          int progress, int textSize);
    }
}
