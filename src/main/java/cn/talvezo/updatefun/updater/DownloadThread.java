/*
 * Downloads the update file from UpdateConfig.downloadUrl on a background thread and reports the
 * outcome to a DownloadHandler. The path used is recorded in UpdateConfig.filePath, which the
 * handler later reads to install. If a file with the expected nonzero size already exists, it is
 * reused instead of being downloaded again. The handler gets what 2 when a non-empty file exists
 * afterwards, and what 3 otherwise or on any exception.
 */
package cn.talvezo.updatefun.updater;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.talvezo.updatefun.config.UpdateConfig;

import com.caltevel.live.util.FileUtil;

import java.io.File;

public final class DownloadThread extends Thread {
	private static Context context;
	private DownloadHandler handler;

	// Percentage shown by DownloadHandler; never updated here
	static int progress;

	public DownloadThread(Context context){
		this.context=context;
		handler=new DownloadHandler(context);
	}
	/**
	 * Notification-mode constructor: it passes the builder and the system NotificationManager on
	 * so that mode 2 progress can be posted.
	 */
	public DownloadThread(Context context,Notification.Builder builder){
		this.context=context;
		NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		handler=new DownloadHandler(context,builder,notificationManager);
	}
	
	@Override
	public final void run() {
		try {
			// If external storage is unavailable this returns null, and the resulting exception is
			// caught below and reported as what 3.
			UpdateConfig.cacheDir=context.getExternalCacheDir().getAbsolutePath();
			UpdateConfig.filePath="";
			File desFile;
			desFile=new File(UpdateConfig.cacheDir,UpdateConfig.filePath);
			UpdateConfig.filePath = desFile.getAbsolutePath();
			// A download is skipped only when both sizes match and are nonzero, so an expected
			// size of 0 always forces a fresh download.
			if (desFile.exists() && desFile.length() == UpdateConfig.fileSize
					&& desFile.length() != 0 && UpdateConfig.fileSize!=0) {

			} else {
				FileUtil.download(UpdateConfig.downloadUrl, desFile);
			}
			if (desFile.isFile() && desFile.length() != 0) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(3);
			}
			

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(3);
		}
	}
}
