/*
 * A timer task that checks the background load thread on each tick. Each tick while player.started
 * is false, meaning a load is still running, adds to failCount. After eight such ticks in a row,
 * the deliver thread is released and replaced with a fresh PlayerThread.
 */
package com.caltevel.live.player;

import java.util.TimerTask;

/**
 * 播放停滞检测定时器任务。
 */
final class StallWatchdog extends TimerTask {
    private LivePlayer player;

    StallWatchdog(LivePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if (!player.started) {
            player.failCount++;
        } else {
            player.failCount = 0;
        }
        if (player.failCount > 7) {
            // started is set true so the new thread is not counted as stuck on the next tick.
            player.started = true;
            player.failCount = 0;
            synchronized (player.deliverThread) {
                if (player.deliverThread != null) {
                    player.deliverThread.release();
                    player.deliverThread = null;
                }
                player.deliverThread = new PlayerThread(player, "deliver server");
            }
        }
        // Once this count reaches 10, a tick resets it and reloads and rechecks the schedule.
        player.p2pFailCount++;
        if (player.p2pFailCount >= 10) {
            player.p2pFailCount = 0;
            ChannelSchedule.loadSchedule();
            ChannelSchedule.refreshHidden(true);
        }
    }
}
