// Stand-in for the ad SDK's drawable maker: plain GradientDrawables and focus selectors. The
// shadow colour and size are taken but not drawn.
package com.dalsaria.euthenia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableHelper {
    public static GradientDrawable createRoundDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** Fill colour, a stroke of strokeWidth design pixels, rounded corners. */
    public static GradientDrawable createShapeDrawable(Context context, int shadowColor, int shadowSize,
                                                       int strokeColor, int strokeWidth, int fillColor, float radius) {
        GradientDrawable drawable = createRoundDrawable(fillColor, radius);
        drawable.setStroke(Math.max(1, ScaleUtil.scale(strokeWidth)), strokeColor);
        return drawable;
    }

    public static GradientDrawable createBorderDrawable(Context context, int shadowColor, int shadowSize,
                                                        int strokeColor, int strokeWidth, int fillColor, float radius) {
        return createShapeDrawable(context, shadowColor, shadowSize, strokeColor, strokeWidth, fillColor, radius);
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    public static GradientDrawable createCornerDrawable(int color, float topLeft, float topRight,
                                                        float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    /** The first drawable while focused or selected, the second otherwise. */
    public static StateListDrawable createSelector(Drawable focused, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        drawable.addState(new int[]{android.R.attr.state_selected}, focused);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static StateListDrawable createStateDrawable(Drawable focused, Drawable normal) {
        return createSelector(focused, normal);
    }
}
