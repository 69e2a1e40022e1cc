/*
 * Stops LivePlayer playback when run, printing any exception instead of letting it escape. The
 * activity argument is not kept.
 */
package com.caltevel.live.ui.componts;

import com.caltevel.live.player.LivePlayer;

final class StopPlayTask implements Runnable {
    StopPlayTask(MainActivity mainActivity) {
    }

    @Override
    public final void run() {
        try {
            LivePlayer.getInstance().stopPlay("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
