/*
 * A background looper thread that starts itself when constructed and serves load requests for the
 * player. scheduleLoad posts message 1 with the URL after a delay. Before that it drops older
 * loads and pending P2P poll messages and prepares LoadStateHolder for the current channel. The
 * handler exists only once the looper is prepared, so a call before then returns without queueing
 * anything.
 */
package com.caltevel.live.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.channel.LoadStateHolder;

/**
 * 播放/交付后台线程。
 * 承担 P2P 拉流、就绪轮询与延迟换源调度。
 */
final class PlayerThread extends HandlerThread {
    Handler handler;
    String streamUrl;
    final LivePlayer player;

    public PlayerThread(LivePlayer player, String name) {
        super(name);
        this.player = player;
        start();
    }

    /**
     * Resets the poll count and drops queued poll 200, ready 201, fail 202 and begin 300 messages,
     * so a stale load cannot act after a new one.
     */
    final void cancelPending() {
        player.cntvRetry = 0;
        handler.removeMessages(200);
        handler.removeMessages(201);
        handler.removeMessages(202);
        handler.removeMessages(300);
    }

    public final Handler getHandler() {
        return handler;
    }

    public final void scheduleLoad(String url, int delay) {
        if (handler == null || getLooper() == null) {
            return;
        }
        cancelPending();
        handler.removeMessages(1);
        Message message = Message.obtain();
        message.what = 1;
        message.obj = url;
        try {
            LoadStateHolder.getInstance().prepare(ChannelManager.getInstance().getCurrentChannel().id);
        } catch (Exception ignored) {
        }
        handler.sendMessageDelayed(message, delay);
    }

    public final void release() {
        quit();
        // With the handler null, every later scheduleLoad call returns without posting.
        handler = null;
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(getLooper(), new PlayerThreadCallback(this));
    }
}
