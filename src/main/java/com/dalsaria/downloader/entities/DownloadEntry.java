package com.dalsaria.downloader.entities;

import java.io.Serializable;

/**
 * One download: what to fetch and where to (a file name in the config's folder), with the state
 * and progress that the observers read.
 */
public class DownloadEntry implements Serializable {
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_COMPLETED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELLED = 4;

    public String id;
    public String url;
    public String fileName;
    public int state = STATE_WAITING;
    public long currentLength;
    public long totalLength;

    public DownloadEntry(String id, String url, String fileName) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
    }
}
