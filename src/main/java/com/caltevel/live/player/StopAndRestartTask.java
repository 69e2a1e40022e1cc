package com.caltevel.live.player;

/**
 * 停止 P2P 并延时重启播放的一次性任务。
 */
final class StopAndRestartTask implements Runnable {
    private PlayerMessageHandler handler;

    StopAndRestartTask(PlayerMessageHandler handler) {
        this.handler = handler;
    }

    /**
     * p2pState 5 is set first so case 6 starts no second task meanwhile. A channel that fails to
     * stop does not keep the engine from restarting. The one-second pause lets P2P stop before
     * restart, and a released player is not restarted.
     */
    @Override
    public final void run() {
        try {
            handler.player.p2pState = 5;
            if (handler.player.p2pUrl != null) {
                try {
                    LivePlayer.getP2PClient().StopChannel();
                    LivePlayer.getP2PClient().P2PFinish(handler.player.p2pUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.player.p2pUrl = null;
            }
            try {
                LivePlayer.getP2PClient().Stop();
            } catch (Exception ignored) {
            }
            Thread.sleep(1000L);
            LivePlayer.p2pClient = null;
            if (!handler.player.released) {
                handler.player.initP2P(handler.player.activity);
                handler.player.p2pState = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
