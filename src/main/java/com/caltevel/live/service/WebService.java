package com.caltevel.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The background service MainActivity starts and stops with itself. */
public class WebService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
