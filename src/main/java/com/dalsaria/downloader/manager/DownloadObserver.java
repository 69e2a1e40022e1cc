package com.dalsaria.downloader.manager;

import com.dalsaria.downloader.entities.DownloadEntry;

/**
 * Told of each change of a download's state or progress, on the main thread.
 */
public interface DownloadObserver {
    void onChanged(DownloadEntry entry);
}
