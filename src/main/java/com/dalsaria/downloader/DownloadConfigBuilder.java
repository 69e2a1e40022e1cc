package com.dalsaria.downloader;

import android.content.Context;

/**
 * Builds a DownloadConfig: the folder can be set, the other values keep DownloadConfig's defaults.
 */
public class DownloadConfigBuilder {
    private final Context context;
    private String folderName = "/DBDownload";

    public DownloadConfigBuilder(Context context) {
        this.context = context;
    }

    public DownloadConfigBuilder setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public DownloadConfig build() {
        return new DownloadConfig(folderName, 2, 1, 1000, true, context);
    }
}
