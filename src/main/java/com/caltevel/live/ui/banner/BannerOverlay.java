package com.caltevel.live.ui.banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltevel.live.R;
import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.util.AdManager;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.ChannelInfo;
import com.caltevel.live.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The channel banner (layout pginfo) over the bottom of MainActivity: number, name, source and
 * time of the current channel, an ad image, and the second-confirm prompt.
 */
public final class BannerOverlay {
    /** Seconds the banner stays after onTick(0). */
    private static final int SHOW_SECONDS = 5;
    private static BannerOverlay instance;
    /** Set to 1 before the app opens an activity over MainActivity (update dialog, shop); onResume sets 0. */
    public static int displayCount = 0;
    private final Activity activity;
    private final View root;
    private final View prompt;
    private final ImageView adView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BannerOverlay(Activity activity) {
        this.activity = activity;
        root = activity.getLayoutInflater().inflate(R.layout.pginfo, null);
        prompt = root.findViewById(R.id.promptmessage);
        adView = root.findViewById(R.id.icont);
        root.setVisibility(View.GONE);
        activity.addContentView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /** A config that came before the banner existed left its adUrl (message 107 had no player to reach): load it. */
    public static void initialize(Activity activity) {
        instance = new BannerOverlay(activity);
        instance.loadAdUrl(0);
    }

    public static BannerOverlay getInstance() {
        return instance;
    }

    /** Hides the banner. */
    public static void hideBanner() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance.root.setVisibility(View.GONE);
        }
    }

    public boolean isBannerVisible() {
        return root.getVisibility() == View.VISIBLE;
    }

    /** Tick 0 shows the banner for the current channel; later ticks refresh the time, the last hides it. */
    public void onTick(final int tick) {
        handler.removeCallbacksAndMessages(null);
        if (tick >= SHOW_SECONDS) {
            root.setVisibility(View.GONE);
            return;
        }
        if (tick == 0) {
            prompt.setVisibility(View.GONE);
            fill();
        }
        ((TextView) root.findViewById(R.id.system_date)).setText(
                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        root.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTick(tick + 1);
            }
        }, 1000);
    }

    private void fill() {
        ChannelManager cm = ChannelManager.getInstance();
        ChannelInfo ci = cm == null ? null : cm.getCurrentChannel();
        if (ci == null) {
            return;
        }
        int number = cm.channelIndex + 1;
        for (int i = 0; i < cm.classIndex; i++) {
            number += cm.channelClasses.get(i).channels.size();
        }
        ((TextView) root.findViewById(R.id.pgnumber)).setText(String.valueOf(number));
        ((TextView) root.findViewById(R.id.pgname)).setText(ci.name);
        ((TextView) root.findViewById(R.id.source)).setText(
                "源 " + (ci.urlIndex + 1) + "/" + ci.urls.size());
    }

    /**
     * Where AppConfig.secondConfirm names the market channel, the first confirm only shows the
     * prompt (true); the next one while it shows goes on (false).
     */
    public boolean maybeShowPrompt(String marketChannel) {
        if (!Arrays.asList(AppConfig.secondConfirm.split(",")).contains(marketChannel)) {
            return false;
        }
        if (isBannerVisible() && prompt.getVisibility() == View.VISIBLE) {
            prompt.setVisibility(View.GONE);
            return false;
        }
        onTick(0);
        prompt.setVisibility(View.VISIBLE);
        return true;
    }

    /** Opens the shop app that AppConfig.startShop names (a package), when it is set. */
    public void openShop() {
        if (FileUtil.isEmpty(AppConfig.startShop)) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(AppConfig.startShop);
        if (intent != null) {
            displayCount = 1;
            activity.startActivity(intent);
        }
    }

    /** Loads the image at AppConfig.adUrl into the banner's ad view. */
    public void loadAdUrl(int index) {
        final String url = AppConfig.adUrl;
        if (FileUtil.isEmpty(url)) {
            return;
        }
        final File file = new File(activity.getCacheDir(), "adurl" + index);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.download(url, file);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showImage(file);
                    }
                });
            }
        }).start();
    }

    /** Shows AdManager's current ad (its image is cached as "ad1") in the banner. */
    public void updateAds(boolean show) {
        if (show && AdManager.getInstance().getCurrentAd() != null) {
            showImage(new File(activity.getCacheDir(), "ad1"));
        }
    }

    private void showImage(File file) {
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap != null) {
            adView.setImageBitmap(bitmap);
            adView.setVisibility(View.VISIBLE);
        }
    }
}
