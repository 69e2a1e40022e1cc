/*
 * Logs each info event from the player. Code 701 shows the loading indicator and 702 hides it, and
 * other codes are only logged.
 */
package com.caltevel.live.player;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放信息回调。
 */
final class InfoListener implements IMediaPlayer.OnInfoListener {
    private LivePlayer player;

    InfoListener(LivePlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onInfo(IMediaPlayer player, int what, int extra) {
        Log.w("hyhlive", "info what=" + what + " extra=" + extra);
        switch (what) {
            case 701:
                this.player.showLoading(true);
                break;
            case 702:
                this.player.showLoading(false);
                break;
        }
        return false;
    }
}
