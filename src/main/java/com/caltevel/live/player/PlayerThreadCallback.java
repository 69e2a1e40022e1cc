/*
 * Handles messages on PlayerThread's looper for loading and P2P readiness. Message 1 resolves and
 * plays a URL. Message 200 with arg1 200 and a channel name plays that channel; otherwise it
 * counts a poll and calls Play with null. Messages 201 and 202 record success or failure in
 * player.videoPath and post 101 to the main handler. Message 300 arms the main handler's 10-second
 * timer and starts P2P for player.p2pUrl. cntvRetry is reset by every path except an ongoing poll.
 */
package com.caltevel.live.player;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 后台线程消息处理。
 */
final class PlayerThreadCallback implements Handler.Callback {
    private PlayerThread thread;

    PlayerThreadCallback(PlayerThread thread) {
        this.thread = thread;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            // started stays false while resolveAndPlay runs, and the watchdog counts such ticks as
            // failures.
            case 1:
                thread.player.started = false;
                thread.streamUrl = (String) message.obj;
                thread.player.resolveAndPlay(thread.streamUrl);
                thread.player.started = true;
                return true;
            case 200:
                // The tenth counted poll raises cntvRetry to 10, so the next 200 gives up and
                // reports failure through 202, which ends with an empty videoPath.
                if (thread.player.cntvRetry >= 10) {
                    thread.player.cntvRetry = 0;
                    Log.w("hyhlive", "time out");
                    thread.handler.sendEmptyMessage(202);
                    break;
                } else if (message.arg1 == 200) {
                    thread.player.cntvRetry = 0;
                    String channel = (String) message.obj;
                    try {
                        if (LivePlayer.getP2PClient() != null) {
                            LivePlayer.getP2PClient().Play(channel, thread.handler);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    thread.player.cntvRetry++;
                    try {
                        if (LivePlayer.getP2PClient() != null) {
                            LivePlayer.getP2PClient().Play(null, thread.handler);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            case 201:
                thread.player.cntvRetry = 0;
                thread.player.lastSwitch = System.currentTimeMillis();
                if (LivePlayer.getP2PClient() != null) {
                    try {
                        // If createPlayUrl throws, the path becomes "error", which is not empty,
                        // so 101 does not take its empty-path branch.
                        thread.player.videoPath = LivePlayer.getP2PClient().createPlayUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                        thread.player.videoPath = "error";
                    }
                } else {
                    // With no client, the path is left empty, which 101 answers with a one-second
                    // replay.
                    thread.player.videoPath = "";
                }
                thread.player.handler.sendEmptyMessage(101);
                break;
            case 202:
                thread.player.cntvRetry = 0;
                try {
                    // An obj of "-1" while a client exists also restarts P2P through message 6.
                    if ("-1".equals(message.obj) && LivePlayer.p2pClient != null) {
                        thread.player.handler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                thread.player.videoPath = "";
                thread.player.handler.sendEmptyMessage(101);
                break;
            case 300:
                thread.player.cntvRetry = 0;
                if (thread.player.handler.hasMessages(100)) {
                    thread.player.handler.removeMessages(100);
                }
                // The main handler's 100 fires unless something replaces it within 10 seconds,
                // which limits how long P2PBegin may take.
                thread.player.handler.sendEmptyMessageDelayed(100, 10000L);
                if (LivePlayer.getP2PClient() != null) {
                    try {
                        LivePlayer.getP2PClient().P2PBegin(thread.player.p2pUrl, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return true;
    }
}
