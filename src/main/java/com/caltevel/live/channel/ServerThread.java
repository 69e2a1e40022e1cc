package com.caltevel.live.channel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Background thread that rebuilds the channel lists from the kept channels.json, with the
 * delClass/delName in force (player message 106, after the online config changed them).
 */
public final class ServerThread extends HandlerThread implements Handler.Callback {
    private Handler handler;
    private final ChannelManager manager;

    ServerThread(ChannelManager manager) {
        super("channel server");
        this.manager = manager;
        start();
        handler = new Handler(getLooper(), this);
    }

    /** Replaces any queued rebuild with one after delay ms; tag only names the request. */
    public void scheduleLoad(String tag, int delay) {
        Handler h = handler;
        if (h == null) {
            return;
        }
        h.removeMessages(1);
        h.sendMessageDelayed(h.obtainMessage(1, tag), delay);
    }

    public void release() {
        quit();
        handler = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        manager.reload();
        return true;
    }
}
