/*
 * Sets player.p2pState from the message code before normal dispatch: 101 sets it to 0 and 102 sets
 * it to 2, so handleMessage already sees the updated state.
 */
package com.caltevel.live.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 按消息更新 P2P 状态后再分发。
 */
final class StateHandler extends Handler {
    private LivePlayer player;

    StateHandler(LivePlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
            case 101:
                player.p2pState = 0;
                break;
            case 102:
                player.p2pState = 2;
                break;
        }
        super.dispatchMessage(message);
    }
}
