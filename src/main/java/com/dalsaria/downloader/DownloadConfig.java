/*
 * Holds download settings and decides where downloaded files are stored. resolveFile uses a folder
 * on external storage when storage is mounted, the folder passes FileUtils.isDirUsable and more
 * than sdcardReserve MB are free. Otherwise it falls back to the app cache directory. It records
 * the choice in dirPath, creates the directory and the file, and opens their permissions through
 * chmodPath. getAvailableSpaceMb supplies the free-space figure, and getDirPath reflects only the
 * most recent resolveFile call.
 */
package com.dalsaria.downloader;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.dalsaria.downloader.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class DownloadConfig {
    private String dirPath = "";
    private String folderName = "/DBDownload";
    private int maxDownloadTasks = 2;
    private int maxDownloadThreads = 1;
    private Context context;
    /**
     * DownloadManager2 compares this against differences of System.currentTimeMillis, so it is in
     * milliseconds.
     */
    private int minOperateInterval = 1000;
    private boolean recoverDownloadWhenStart = true;
    /**
     * Free-space threshold in MB. External storage is used only when getAvailableSpaceMb is
     * strictly greater, so exactly 200 MB free still falls back to the cache directory.
     */
    private final int sdcardReserve = 200;//200M

    public DownloadConfig(String folderName, int maxDownloadTasks, int maxDownloadThreads, int interval, boolean recoverDownloadWhenStart, Context context) {
        this.folderName = folderName;
        this.maxDownloadTasks = maxDownloadTasks;
        this.maxDownloadThreads = maxDownloadThreads;
        this.minOperateInterval = interval;
        this.recoverDownloadWhenStart = recoverDownloadWhenStart;

        this.context = context;
    }

    public int getMaxDownloadTasks() {
        return maxDownloadTasks;
    }

    public File getFile(String fileName) {
        return resolveFile(fileName, this.context);
    }

    /**
     * 如果有SDCARD、目录可用且剩余空间足够，就放在SDCARD/folderName目录下，否则放在应用的缓存目录下
     */
    public File resolveFile(String fileName, Context mContext) {
        if (mContext == null) {
            mContext = this.context;
        }

        String status = Environment.getExternalStorageState();
        boolean hasSDCard = !TextUtils.isEmpty(status) && status.equals(Environment.MEDIA_MOUNTED);
        String fileDir = Environment.getExternalStorageDirectory().toString().trim() + File.separator + folderName;
        boolean dirUseable = FileUtils.isDirUsable(fileDir);
        // Every failed check lands in the cache directory. getAvailableSpaceMb returns 0 when
        // StatFs throws, so a failed space query also selects the cache.
        if (hasSDCard) {
            if (!dirUseable) {
                dirPath = mContext.getCacheDir().toString() + File.separator; // 设置默认路径
            } else if (getAvailableSpaceMb() > sdcardReserve) {
                dirPath = fileDir + File.separator; // 设置路径
            } else {
                dirPath = mContext.getCacheDir().toString() + File.separator; // 设置默认路径
            }
        } else {
            dirPath = mContext.getCacheDir().toString() + File.separator; // 设置默认路径
        }

        // The chosen directory may not exist yet, so it is created before the file is placed in
        // it.
        File fileDirPath = new File(dirPath);
        if (!fileDirPath.exists()) {
            fileDirPath.mkdirs();
        }
        chmodPath(fileDirPath.getPath());

        String mFileName = FileUtils.toFileName(fileName);
        File file = new File(dirPath, mFileName);
        // A missing file is created empty, so callers such as deleteTask get an existing file.
        // Creation or chmod failures are only printed, and the File is returned anyway.
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            chmodPath(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public int getMinOperateInterval() {
        return minOperateInterval;
    }

    /**
     * 用来将文件权限设置为其他应用可读（目录755，文件644）
     *
     * @param path 需要修改的文件的路径
     */
    public void chmodPath(String path) {
        try {
            // Paths that are not directories, including paths that don't exist, get 644.
            String mode = new File(path).isDirectory() ? "755" : "644";
            String[] command = {"chmod", mode, path};
            Runtime runtime = Runtime.getRuntime();
            // 执行linux命令来修改文件权限
            Process process = runtime.exec(command);
            // Waits for chmod to finish so the mode is in place before the caller continues. The
            // exit status is not checked.
            process.waitFor();
            process.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return context;
    }

    public String getDirPath() {
        return dirPath;
    }

    public long getAvailableSpaceMb() {
        long blocks = 0;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Example: 51200 available blocks of 4096 bytes is 209715200 bytes, and dividing twice
            // by 1024 gives 200 MB, which is not above sdcardReserve.
            blocks = availableBlocks * blockSize / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blocks;
    }


    @Override
    public String toString() {
        return "DownloadConfig{" +
                "filePathDir='" + dirPath + '\'' +
                ", folderName='" + folderName + '\'' +
                ", max_download_tasks=" + maxDownloadTasks +
                ", max_download_threads=" + maxDownloadThreads +
                ", min_operate_interval=" + minOperateInterval +
                ", recoverDownloadWhenStart=" + recoverDownloadWhenStart +
                ", mContext=" + context +
                ", SDCARD_RESERVER=" + sdcardReserve +
                '}';
    }
}
