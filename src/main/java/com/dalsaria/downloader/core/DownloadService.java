/*
 * Takes download start intents and hands each entry to the shared DownloadTaskManager, which runs
 * it on its own threads; the service itself transfers nothing.
 */
package com.dalsaria.downloader.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.manager.DownloadTaskManager;

/**
 * Started by DownloadManager2: an intent with action 1 hands its entry to DownloadTaskManager.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent, another action or a missing entry does nothing.
        if (intent != null && intent.getIntExtra("key_download_action", -1) == 1) {
            DownloadEntry entry = (DownloadEntry) intent.getSerializableExtra("key_download_entry");
            if (entry != null) {
                DownloadTaskManager.getInstance(this).startTask(entry);
            }
        }
        // Not restarted after its process is killed, so queued downloads are not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
