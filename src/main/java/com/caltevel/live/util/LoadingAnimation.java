/*
 * Drives one text view at a time with a runnable that reposts itself on that view every 500 ms
 * until stop removes it.
 */
package com.caltevel.live.util;

import android.widget.TextView;

import com.caltevel.live.R;

/** Animates the loading text: the wait notice with one to three dots, changing every 500 ms. */
public final class LoadingAnimation {
    private static TextView view;
    private static int step;
    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (view == null) {
                return;
            }
            StringBuilder text = new StringBuilder(view.getContext().getString(R.string.please_wait));
            // Appends step % 3 + 1 dots: steps 0, 1, 2, 3 give one, two, three, then one dot.
            for (int i = 0; i <= step % 3; i++) {
                text.append('.');
            }
            view.setText(text);
            step++;
            view.postDelayed(this, 500);
        }
    };

    private LoadingAnimation() {
    }

    public static void start(TextView textView) {
        // Removes the tick from any previous view first, so only one loop runs.
        stop();
        view = textView;
        step = 0;
        tick.run();
    }

    public static void stop() {
        if (view != null) {
            view.removeCallbacks(tick);
            view = null;
        }
    }
}
