package com.caltevel.live.ui.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caltevel.live.R;
import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.ui.componts.ToastUtil;

/**
 * Number entry (layout inputnumber) over the top right of MainActivity: shows the digits typed
 * and, after a short pause, plays the channel with that number.
 */
public final class TvnoInputPopup {
    /** Pause after the last digit before the number is taken, in ms. */
    static final int PAUSE = 2000;
    private static final int MAX_DIGITS = 4;
    private static View root;
    private static TextView number;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable commit = new Runnable() {
        @Override
        public void run() {
            playNumber();
        }
    };

    private TvnoInputPopup() {
    }

    public static void init(Activity activity) {
        handler.removeCallbacks(commit);
        root = activity.getLayoutInflater().inflate(R.layout.inputnumber, null);
        number = root.findViewById(R.id.number);
        root.setVisibility(View.GONE);
        activity.addContentView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    /** False while digits are being typed. */
    public static boolean isInputIdle() {
        return root.getVisibility() != View.VISIBLE;
    }

    public static void showNumber(int keyCode) {
        String digits = isInputIdle() ? "" : number.getText().toString();
        if (digits.length() < MAX_DIGITS) {
            digits += keyCode - KeyEvent.KEYCODE_0;
        }
        number.setText(digits);
        root.setVisibility(View.VISIBLE);
        handler.removeCallbacks(commit);
        handler.postDelayed(commit, PAUSE);
    }

    /** Plays the channel numbered by the digits (1-based in the whole list); past the last one only tells so. */
    private static void playNumber() {
        root.setVisibility(View.GONE);
        int n = Integer.parseInt(number.getText().toString());
        ChannelManager cm = ChannelManager.getInstance();
        if (n < 1 || n > cm.channelNumber) {
            ToastUtil.show("没有第" + n + "号频道");
            return;
        }
        int classIndex = 0;
        while (n > cm.channelClasses.get(classIndex).channels.size()) {
            n -= cm.channelClasses.get(classIndex).channels.size();
            classIndex++;
        }
        cm.classIndex = classIndex;
        cm.channelIndex = n - 1;
        cm.switchChannel(0, 10, 1);
    }
}
