/*
 * Dispatches the main activity's messages by their what code. The codes show and later hide the
 * root layout, open the shop banner, start the channel wait thread, run update checks, select a
 * channel and hide the splash. Message 10 starts ChannelWaitTask, which posts 15 and 13 back here.
 * On one channel, message 12 registers UpdateCallbackListener, which posts 16 when no update is
 * found. Unrecognised codes fall through to default and are ignored.
 */
package com.caltevel.live.ui.componts;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalsaria.update.Update;
import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.ui.banner.BannerOverlay;
import com.caltevel.live.util.AppConfig;

import cn.talvezo.updatefun.UpdateAgent;

final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                try {
                    this.activity.rootLayout.setVisibility(View.VISIBLE);
                    // Schedules message 2, so the layout is hidden again 10 s after it is shown.
                    this.activity.handler.sendEmptyMessageDelayed(2, 10000);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 2:
                try {
                    this.activity.rootLayout.setVisibility(View.GONE);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 3:
                // The shop opens only when the update dialog is not on top and the player
                // has not been released.
                if (!this.activity.isTopActivity("com.dalsaria.update.view.UpdateDialog") && !LivePlayer.getInstance().released) {
                    BannerOverlay.getInstance().openShop();
                    return;
                }
                return;
            case 10:
                new Thread(new ChannelWaitTask(this)).start();
                return;
            case 12:
                // An updateFlag of 0 skips both update paths. The "znds" channel uses the Update
                // class with a key chosen by package name. Every other channel calls UpdateAgent
                // directly.
                if (AppConfig.updateFlag != 0) {
                    if (!MainActivity.channel.equals("znds")) {
                        UpdateAgent.checkUpdate(this.activity);
                        return;
                    }
                    String updateKey = "DALSARIA_UPDATE_KEY_MAIN";
                    if (!AppConfig.packageName.equals("com.caltevel.live")) {
                        updateKey = "DALSARIA_UPDATE_KEY_ALT";
                    }
                    Update update = new Update(this.activity, updateKey);
                    // The listener posts message 16, which runs UpdateAgent's check, when this
                    // check reports no update.
                    update.setUpdateLisener(new UpdateCallbackListener(this));
                    update.startUpdate(false);
                    return;
                }
                return;
            case 13:
                // Clears any shown info text before deciding what to show next.
                LivePlayer.getInstance().showInfo(Boolean.FALSE, "");
                // A channelNumber of 0 means no channels are available yet, so a waiting notice is
                // shown instead of switching.
                if (ChannelManager.getInstance().channelNumber == 0) {
                    LivePlayer.getInstance().showInfo(Boolean.TRUE, "正在获取频道列表,请稍候...");
                    return;
                } else {
                    ChannelManager.getInstance().switchChannel(2, 10, 1);
                    return;
                }
            case 15:
                AppContext.hideSplash();
                return;
            case 16:
                UpdateAgent.checkUpdate(this.activity);
                return;
            default:
        }
    }
}
