/*
 * Single entry point for downloads. The first getInstance call keeps its context and starts
 * DownloadService, and later calls return that same object. Downloads reach the service as
 * intents, cancellation and observers go through DownloadTaskManager, and file paths come from the
 * shared DownloadConfig. getConfig or initConfig must run before startDownload or deleteTask,
 * because both read config directly.
 */
package com.dalsaria.downloader;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.downloader.core.DownloadService;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.manager.DownloadObserver;
import com.dalsaria.downloader.manager.DownloadTaskManager;

import java.io.File;

/**
 * 封装下载，通过DownloadService执行下载任务
 */

public class DownloadManager2 {

    private static DownloadManager2 instance;
    private Context context;
    private DownloadConfig config;
    private long lastOperateTime = 0;

    private DownloadManager2(Context context) {
        this.context = context;
        context.startService(new Intent(context, DownloadService.class));
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /**
     * With an interval of 1000, a last accepted call at 5000 and a new call at 5800, 800 <= 1000
     * rejects the call without moving lastOperateTime. A call at 6001 passes and becomes the new
     * reference point.
     */
    private boolean checkOperateInterval() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastOperateTime <= config.getMinOperateInterval()) {
            return false;
        }
        lastOperateTime = curTime;
        return true;
    }


    public DownloadConfig getConfig() {
        if (config == null) {
            initConfig("DalsariaDownload");
        }
        return config;
    }


    public void addObserver(DownloadObserver observer) {
        DownloadTaskManager.getInstance(context).addObserver(observer);
    }

    public void startDownload(DownloadEntry entry) {
        if (!checkOperateInterval()) {
            return;
        }

        Intent intent = new Intent(context, DownloadService.class);
        // The entry and action code 1 travel as extras to DownloadService. Throttled calls return
        // before any intent is sent.
        intent.putExtra("key_download_entry", entry);
        intent.putExtra("key_download_action", 1);
        context.startService(intent);
    }

    /**
     * Builds config only once, so folder names passed in later calls are ignored.
     */
    public void initConfig(String folderName) {
        if (config == null) {
            config = new DownloadConfigBuilder(context)
                    .setFolderName(folderName).build();
        }
    }

    public void deleteTask(boolean deleteFile, String fileName, String taskId) {


        DownloadTaskManager.getInstance(context).cancelTask(taskId);

        if(deleteFile){
            // resolveFile uses the current storage state and creates an empty file if one is
            // missing, so the exists check normally passes and the file is deleted.
            File file =  config.resolveFile(fileName, context);
            if (file.exists()){
                file.delete();
            }
        }



    }

    public void deleteObserver(DownloadObserver observer) {
        DownloadTaskManager.getInstance(context).deleteObserver(observer);
    }
}
