package cn.talvezo.updatefun.config;

public final class UpdateConfig {
	// Filled by VersionFetcher from the version answer
	public static int remoteVersion;
	public static String downloadUrl;
	public static String changeLog;
	public static long fileSize;
	// Set by DownloadThread
	public static String cacheDir;
	public static String filePath;
	// 1 once a download has finished
	public static int state;
}
