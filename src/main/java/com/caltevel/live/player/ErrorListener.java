/*
 * Handles playback errors for the current source. It shows the container and clears the saved
 * last-played URL for the current channel, then picks a recovery. A software-decoder error with
 * extra -101 asks for a decoder switch (103, arg1 1). A hardware-decoder error while
 * LoadStateHolder still reports the URL as loading asks for the software fallback (103, arg1 2).
 * Otherwise extra -1111 switches channel, and other errors replay after one second.
 */
package com.caltevel.live.player;

import android.os.Message;
import android.view.View;

import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.channel.LoadStateHolder;
import com.caltevel.live.util.Prefs;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放错误回调。
 */
final class ErrorListener implements IMediaPlayer.OnErrorListener {
    private LivePlayer player;

    ErrorListener(LivePlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (player.playerContainer.getVisibility() != View.VISIBLE) {
            player.playerContainer.setVisibility(View.VISIBLE);
        }
        // An error from a source other than the current path is ignored, so it cannot disturb the
        // stream now playing.
        if (!player.videoPath.trim().equals(iMediaPlayer.getDataSource().trim())) {
            return false;
        }
        player.enabled = false;
        try {
            Prefs.getInstance().saveLastPlayed(ChannelManager.getInstance().getCurrentChannel().name, "");
        } catch (Exception ignored) {
        }
        if (extra == -101 && player.currentPlayer.getdecodertype().equals("SW")) {
            Message message = new Message();
            message.what = 103;
            message.arg1 = 1;
            if (player.handler.hasMessages(103)) {
                player.handler.removeMessages(103);
            }
            player.handler.sendMessage(message);
        } else if (!player.currentPlayer.getdecodertype().equals("HW") || !LoadStateHolder.getInstance().isLoading(player.currentUrl)) {
            if (extra == -1111) {
                ChannelManager.getInstance().switchChannel(0, 2, 1);
            } else if (player.retryCount != 0 && !player.currentUrl.contains("vlive/wasu")) {
                player.scheduleReplay(1000L);
            }
        } else {
            Message message = new Message();
            message.what = 103;
            message.arg1 = 2;
            if (player.handler.hasMessages(103)) {
                player.handler.removeMessages(103);
            }
            player.handler.sendMessage(message);
        }
        return false;
    }
}
