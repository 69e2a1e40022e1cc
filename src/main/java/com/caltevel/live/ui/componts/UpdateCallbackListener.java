/*
 * Receives the Update check's result. When no update is found, it posts message 16 so that
 * MainHandler runs UpdateAgent's check instead.
 */
package com.caltevel.live.ui.componts;

import com.dalsaria.update.Update;

final class UpdateCallbackListener implements Update.UpdateCallback {
    private MainHandler handler;

    UpdateCallbackListener(MainHandler mainHandler) {
        this.handler = mainHandler;
    }

    @Override
    public final void whetherUpdate(boolean hasUpdate) {
        if (!hasUpdate) {
            this.handler.activity.handler.sendEmptyMessage(16);
        }
    }
}
