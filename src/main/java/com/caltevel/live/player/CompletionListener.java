/*
 * Reacts when a player finishes a stream, ignoring completions from any source other than
 * player.videoPath. It disables the player and then picks one path. On the hardware decoder it
 * asks the main handler, with 103 and arg1 2, to fall back to software. For certain URL substrings
 * it switches channel. Otherwise it schedules an immediate replay.
 */
package com.caltevel.live.player;

import android.os.Message;

import com.caltevel.live.channel.ChannelManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放完成回调。
 */
final class CompletionListener implements IMediaPlayer.OnCompletionListener {
    private LivePlayer player;

    CompletionListener(LivePlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        try {
            player.enabled = false;
            if (player.videoPath.equals(iMediaPlayer.getDataSource())) {
                if (player.currentPlayer.getdecodertype().equals("HW")) {
                    Message message = new Message();
                    message.what = 103;
                    message.arg1 = 2;
                    // Removing any queued 103 first keeps only one decoder change pending.
                    if (player.handler.hasMessages(103)) {
                        player.handler.removeMessages(103);
                    }
                    player.handler.sendMessage(message);
                } else if ((player.currentUrl.contains("vdn.live.cntv.cn/api2") || player.currentUrl.contains("wasu.itv.cmv")) && !player.videoPath.contains("baidu")) {
                    ChannelManager.getInstance().switchChannel(0, 2, 1);
                } else {
                    player.scheduleReplay(0L);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
