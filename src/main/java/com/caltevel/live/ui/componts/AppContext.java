package com.caltevel.live.ui.componts;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caltevel.live.R;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;

/**
 * The Application: starts the online config and the start tasks, and shows the splash over
 * MainActivity.
 */
public class AppContext extends Application {
    public static AppContext instance;
    /** The splash over the activity; ViewHideListener empties and hides it. */
    public static ViewGroup splashView;
    private boolean tasksStarted = false;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Registers the listener that applies the online config, then asks for the values. */
    public void loadOnlineConfig(Activity activity) {
        OnlineConfigAgent agent = OnlineConfigAgent.getInstance();
        agent.setOnlineConfigListener(new OnlineConfigListener(this));
        agent.updateOnlineConfig(activity);
    }

    public static void clearOnlineConfigListener() {
        OnlineConfigAgent.getInstance().removeOnlineConfigListener();
    }

    /**
     * Runs the start tasks (channel list, region, splash ads, exit ads), each on its own thread.
     * They are due once per Application: a later call in the same process does nothing.
     */
    public void restartTasksIfDue() {
        if (tasksStarted) {
            return;
        }
        tasksStarted = true;
        new Thread(new StartupTask(this)).start();
        new Thread(new RegionSyncTask(this)).start();
        new Thread(new AdConfigTask(this)).start();
        new Thread(new ExitAdTask(this)).start();
    }

    /** Covers the activity with the splash ad cached as "ad1", or a plain placeholder when none. */
    public static void showSplash(Activity activity) {
        FrameLayout view = new FrameLayout(activity);
        File ad = new File(activity.getCacheDir(), "ad1");
        Bitmap bitmap = ad.exists() ? BitmapFactory.decodeFile(ad.getAbsolutePath()) : null;
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        } else {
            view.setBackgroundColor(Color.rgb(20, 40, 90));
            TextView name = new TextView(activity);
            name.setText(R.string.app_name);
            name.setTextColor(Color.WHITE);
            name.setTextSize(40);
            name.setGravity(Gravity.CENTER);
            view.addView(name, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView = view;
    }

    public static boolean isSplashShowing() {
        ViewGroup view = splashView;
        return view != null && view.getVisibility() == ViewGroup.VISIBLE;
    }

    /** Fades the splash out; ViewHideListener then empties and hides it. */
    public static void hideSplash() {
        if (isSplashShowing()) {
            splashView.animate().alpha(0f).setDuration(500).setListener(new ViewHideListener());
        }
    }
}
