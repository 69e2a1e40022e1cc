package com.caltevel.live.ui.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltevel.live.R;
import com.caltevel.live.ui.componts.AppContext;
import com.caltevel.live.util.AdInfo;
import com.caltevel.live.util.AdManager;
import com.caltevel.live.util.FileUtil;

import java.io.File;

/**
 * The exit dialog (layout dialog_exit_ad) over the middle of MainActivity, with the exit ad's
 * image and its countdown when one is loaded. Exit finishes the activity; cancel or BACK closes it.
 */
public final class ExitAdOverlay implements View.OnClickListener, View.OnKeyListener {
    private static ExitAdOverlay instance;
    /** The exit ad that ExitAdTask handed over (force 2). */
    private static volatile AdInfo pendingAd;
    /** The exit ad whose image has been fetched into the cache as "exitad". */
    static volatile AdInfo imageAd;
    private Activity activity;
    private View root;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;

    private ExitAdOverlay() {
    }

    public static ExitAdOverlay getInstance() {
        if (instance == null) {
            instance = new ExitAdOverlay();
        }
        return instance;
    }

    public static void attach(Activity activity) {
        ExitAdOverlay overlay = getInstance();
        overlay.handler.removeCallbacksAndMessages(null);
        overlay.activity = activity;
        overlay.root = activity.getLayoutInflater().inflate(R.layout.dialog_exit_ad, null);
        overlay.root.findViewById(R.id.btn_left).setOnClickListener(overlay);
        overlay.root.findViewById(R.id.btn_right).setOnClickListener(overlay);
        overlay.root.findViewById(R.id.btn_left).setOnKeyListener(overlay);
        overlay.root.findViewById(R.id.btn_right).setOnKeyListener(overlay);
        overlay.root.setVisibility(View.GONE);
        activity.addContentView(overlay.root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public boolean isShowing() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    /** Shows the exit dialog, with the loaded exit ad and its countdown. */
    public void show() {
        handler.removeCallbacksAndMessages(null);
        ImageView adView = root.findViewById(R.id.iv_exit_ad);
        AdInfo ad = imageAd;
        Bitmap bitmap = ad == null ? null : BitmapFactory.decodeFile(imageFile().getAbsolutePath());
        adView.setImageBitmap(bitmap);
        adView.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        secondsLeft = bitmap == null ? 0 : ad.timeout;
        countDown();
        root.setVisibility(View.VISIBLE);
        root.findViewById(R.id.btn_right).requestFocusFromTouch();
    }

    private void countDown() {
        TextView time = root.findViewById(R.id.tv_exit_ad_time);
        time.setText(String.valueOf(secondsLeft));
        time.setVisibility(secondsLeft > 0 ? View.VISIBLE : View.GONE);
        if (secondsLeft > 0) {
            secondsLeft--;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown();
                }
            }, 1000);
        }
    }

    /** Keeps the exit ad for the dialog (ExitAdTask, worker thread). */
    public void scheduleShow(AdInfo ad) {
        pendingAd = ad;
    }

    /** Fetches the image of the kept exit ad, else of AdManager's, for the dialog (ExitAdTask, worker thread). */
    public void fetchImage() {
        AdInfo ad = pendingAd != null ? pendingAd : AdManager.getInstance().getExitAd();
        imageAd = null;
        if (ad == null || FileUtil.isEmpty(ad.bgUrl)) {
            return;
        }
        File file = imageFile();
        file.delete();
        FileUtil.download(ad.bgUrl, file);
        if (file.length() > 0) {
            imageAd = ad;
        }
    }

    static File imageFile() {
        return new File(AppContext.getInstance().getCacheDir(), "exitad");
    }

    private void hide() {
        handler.removeCallbacksAndMessages(null);
        root.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        hide();
        if (v.getId() == R.id.btn_left) {
            activity.finish();
        }
    }

    /** BACK closes the dialog, LEFT/RIGHT move between exit and cancel; other keys go on to MainActivity. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (down) {
                    hide();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (down) {
                    root.findViewById(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? R.id.btn_left : R.id.btn_right).requestFocus();
                }
                return true;
            default:
                return false;
        }
    }
}
