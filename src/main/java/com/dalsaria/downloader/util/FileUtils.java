package com.dalsaria.downloader.util;

import java.io.File;

public class FileUtils {

    /**
     * Whether downloads can be written to the directory; it is created when missing.
     */
    public static boolean isDirUsable(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory() && dir.canWrite();
    }

    /**
     * The name with every character that a file name can't hold on disk replaced by '_'.
     */
    public static String toFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }
}
