/*
 * Runs on a background thread that MainHandler starts for message 10. It waits for channel
 * loading, then initialises ChannelManager. It then posts message 15 to the activity's handler to
 * hide the splash, timed to the splash length, and message 13 to select a channel.
 */
package com.caltevel.live.ui.componts;

import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.channel.LoadStateHolder;
import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.util.AdManager;

final class ChannelWaitTask implements Runnable {
    private MainHandler handler;

    ChannelWaitTask(MainHandler mainHandler) {
        this.handler = mainHandler;
    }

    @Override
    public final void run() {
        // Splash length in ms. It is 3000 by default. While a splash shows, the current ad's
        // viewTime is used instead, and a value outside 3000–10000 becomes 5000; for example,
        // 12000 becomes 5000. A failed lookup keeps 3000.
        int splashDurTime = 3000;
        if (AppContext.isSplashShowing()) {
            try {
                splashDurTime = AdManager.getInstance().getCurrentAd().viewTime;
            } catch (Exception ignored) {
            }
            if (splashDurTime < 3000 || splashDurTime > 10000) {
                splashDurTime = 5000;
            }
        }
        long splashStartTime = System.currentTimeMillis();
        // Polls every 500 ms and leaves after about 10 s, so initialisation still happens if
        // loading never completes.
        while (!LoadStateHolder.getInstance().loaded) {
            try {
                Thread.sleep(500);
                if (System.currentTimeMillis() - splashStartTime > 10000) {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ChannelManager.init(this.handler.activity, LivePlayer.getInstance().handler);
        long nowTime = System.currentTimeMillis() - splashStartTime;
        // If the wait already took longer than the splash length, message 15 is sent at once.
        // Otherwise it is delayed by the remainder: for example, 5000 − 1500 = 3500 ms.
        if (nowTime > splashDurTime) {
            this.handler.activity.handler.sendEmptyMessage(15);
        } else {
            this.handler.activity.handler.sendEmptyMessageDelayed(15, splashDurTime - nowTime);
        }
        this.handler.activity.handler.sendEmptyMessage(13);
    }
}
