/*
 * Runs player actions on the main thread for numbered messages posted by the listeners,
 * PlayerThread and ChannelSchedule, and drops all of them once the player is released. A load
 * usually arrives as 101, which opens player.videoPath and arms message 100 nine seconds later.
 * Message 100 then replays, or after repeated tries on some URLs restarts P2P with 6 and switches
 * channel. Message 102 acts on a hide change, 103 on a decoder fallback, and 6 restarts P2P.
 */
package com.caltevel.live.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.channel.LoadStateHolder;
import com.caltevel.live.ui.banner.BannerOverlay;
import com.caltevel.live.ui.componts.ToastUtil;
import com.caltevel.live.util.FileUtil;

import java.util.Map;

/**
 * 主线程消息分发。
 */
final class PlayerMessageHandler extends Handler {
    final LivePlayer player;

    PlayerMessageHandler(LivePlayer player) {
        this.player = player;
    }

    @Override
    public final void handleMessage(Message message) {
        if (player.released) {
            return;
        }
        switch (message.what) {
            case 1:
                try {
                    ChannelManager.getInstance().switchChannel(2, 2, 1);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 2:
                ToastUtil.showLong("没有频道列表");
                return;
            case 5:
                try {
                    if (ChannelManager.getInstance().serverThread != null) {
                        ChannelManager.getInstance().serverThread.release();
                        ChannelManager.getInstance().serverThread = null;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // 6 stops P2P and restarts on a worker thread, because the task sleeps one second. It
            // is skipped while p2pState is 5, which is set here before the task starts, so only
            // one task runs at a time.
            case 6:
                if (player.p2pState != 5) {
                    player.p2pState = 5;
                    new Thread(new StopAndRestartTask(this)).start();
                    return;
                }
                return;
            case 100:
                // The post-increment makes this true on the third pass: retryCount values 0 and 1
                // fail the test, and 2 passes and is reset. If the path test fails, && skips the
                // increment.
                if (player.videoPath.contains("/plug_in/M3u8Mod") && player.retryCount++ > 1) {
                    player.retryCount = 0;
                    player.handler.sendEmptyMessage(6);
                    ChannelManager.getInstance().switchChannel(0, 5000, 0);
                    return;
                }
                // This test shares retryCount, which the line above may already have raised on the
                // same pass, and it applies only while p2pState is 0.
                if (player.p2pState == 0 && player.currentUrl.contains("vdn.live.cntv.cn/api2") && player.retryCount++ > 1) {
                    player.retryCount = 0;
                    player.handler.sendEmptyMessage(6);
                    ChannelManager.getInstance().switchChannel(0, 6000, 0);
                    return;
                } else {
                    player.scheduleReplay(0L);
                    return;
                }
            case 101:
                if (player.handler.hasMessages(100)) {
                    player.handler.removeMessages(100);
                }
                // Removing a queued 100 first keeps a single timer, counted from the latest 101.
                player.handler.sendEmptyMessageDelayed(100, 9000L);
                // An empty path, which PlayerThreadCallback sets when no P2P client exists or a
                // load fails, is retried after one second.
                if (FileUtil.isEmpty(player.videoPath)) {
                    player.scheduleReplay(1000L);
                    return;
                }
                // The path is opened when no stream id is set, when it contains that id, or for
                // playType 4, and any other path is replayed after one second. Headers that
                // LoadStateHolder holds for the URL are sent along when present.
                if (FileUtil.isEmpty(player.streamId) || player.videoPath.contains(player.streamId) || player.playType == 4) {
                    Map<String, String> map = LoadStateHolder.getInstance().getHeaders(player.currentUrl);
                    if (map != null) {
                        player.currentPlayer.setVideoPathWithHeaders(player.videoPath.trim(), map);
                        return;
                    } else {
                        player.currentPlayer.setVideoPath(player.videoPath.trim());
                        return;
                    }
                }
                player.scheduleReplay(1000L);
                return;
            case 102:
                try {
                    // arg1 100 switches at once. Otherwise the current channel's changeStream
                    // result picks a switch with first argument 0 (true) or 1 (false). Any
                    // failure, such as an index outside the channel lists, clears currentUrl.
                    if (message.arg1 == 100) {
                        ChannelManager.getInstance().switchChannel(0, 100, 1);
                        return;
                    } else if (ChannelManager.getInstance().channelClasses.get(ChannelManager.getInstance().classIndex).channels.get(ChannelManager.getInstance().channelIndex).changeStream()) {
                        ChannelManager.getInstance().switchChannel(0, 100, 1);
                        return;
                    } else {
                        ChannelManager.getInstance().switchChannel(1, 200, 1);
                        return;
                    }
                } catch (Exception e) {
                    player.currentUrl = "";
                    return;
                }
            case 103:
                // arg1 1 lets the player choose its decoder switch. arg1 2 forces the software
                // decoder, flags the switch as pending and reloads the current URL on
                // deliverThread after 800 ms with loading shown.
                if (message.arg1 == 1) {
                    player.switchDecoder();
                    return;
                } else if (message.arg1 == 2) {
                    player.pendingSwitch = true;
                    player.changeDecoder("SW");
                    player.deliverThread.scheduleLoad(player.currentUrl, 800);
                    LivePlayer.getInstance().showLoading(true);
                    return;
                } else {
                    return;
                }
            case 105:
                player.infoText.setVisibility(View.VISIBLE);
                return;
            case 106:
                try {
                    ChannelManager.instance.serverThread.scheduleLoad("test", 10);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 107:
                try {
                    BannerOverlay.getInstance().loadAdUrl(0);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                return;
        }
    }
}
