/*
 * Runs when the player has prepared a source: it shows the container and marks the player enabled.
 * A reported duration of exactly 20000 ms schedules an immediate replay. Any other duration hides
 * loading, stores the current URL as the channel's last played one, updates the banner ads and
 * starts playback.
 */
package com.caltevel.live.player;

import android.view.View;

import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.ui.banner.BannerOverlay;
import com.caltevel.live.util.FileUtil;
import com.caltevel.live.util.Prefs;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器就绪回调。
 */
final class PreparedListener implements IMediaPlayer.OnPreparedListener {
    private LivePlayer player;

    PreparedListener(LivePlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        if (player.playerContainer.getVisibility() != View.VISIBLE) {
            player.playerContainer.setVisibility(View.VISIBLE);
        }
        player.enabled = true;
        if (iMediaPlayer != null && iMediaPlayer.getDuration() == 20000L) {
            player.scheduleReplay(0L);
        } else {
            player.showLoading(false);
            if (!FileUtil.isEmpty(player.currentUrl)) {
                try {
                    Prefs.getInstance().saveLastPlayed(ChannelManager.getInstance().getCurrentChannel().name, player.currentUrl);
                } catch (Exception ignored) {
                }
            }
            BannerOverlay.getInstance().updateAds(true);
            iMediaPlayer.start();
        }
    }
}
