/*
 * Shows a custom toast: a centred TextView with a rounded dark background, 16 sp near-white text
 * and 16 dp padding, shifted by a dimension resource. Showing the same text again within 3 s is
 * suppressed, and each suppressed attempt restarts that window. The context, background and
 * last-shown state are static and shared by show and showLong.
 */
package com.caltevel.live.ui.componts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caltevel.live.R;

public final class ToastUtil {
    /**
     * Set to the AppContext singleton on first use and kept after that.
     */
    private static Context context;
    private static GradientDrawable background;
    private static CharSequence lastText;
    private static long lastShowTime;
    private static final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private static final int textColor = Color.rgb(250, 250, 250);

    public static void show(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    private static void showToast(CharSequence text, int duration) {
        if (context == null) {
            context = AppContext.getInstance();
        }
        // A toast shows when the text differs or 3 s have passed since the last attempt. For
        // example, the same text at 0, 2 and 4 s shows only once, because the attempt at 2 s moves
        // lastShowTime to 2 s.
        if (!text.equals(lastText) || System.currentTimeMillis() - lastShowTime >= 3000) {
            lastShowTime = System.currentTimeMillis();
            lastText = text;
            // Converts 16 dp to pixels with rounding. For example, density 1.5 gives (int) 24.5 =
            // 24.
            int padding = (int) (context.getResources().getDisplayMetrics().density * 16 + 0.5f);
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(padding, padding, padding, padding);
            int radius = padding / 2;
            // The drawable is built once and shared by every later toast, so its corner radius
            // comes from the first call's density.
            if (background == null) {
                background = new GradientDrawable();
                background.setCornerRadius(radius);
                background.setColor(Color.argb(240, 69, 69, 69));
            }
            textView.setBackgroundDrawable(background);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            Toast toast = new Toast(context);
            toast.setView(textView);
            // Vertical offset taken from a dimension resource
            toast.setGravity(Gravity.CENTER, 0, (int) context.getResources().getDimension(R.dimen.px218));
            toast.setDuration(duration);
            toast.show();
        } else {
            lastShowTime = System.currentTimeMillis();
        }
    }
}
