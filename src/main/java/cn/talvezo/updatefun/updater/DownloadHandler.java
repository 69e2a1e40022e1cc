/*
 * Turns DownloadThread's result messages into screen updates, either in the DownLoadDialog
 * activity or in a progress notification, depending on the global UiMode.mode. The context,
 * builder and notification manager are held only through weak references, so any of them may read
 * as null once collected. A message with what 1 refreshes the shown percentage from
 * DownloadThread.progress. What 2 closes the progress UI and installs the downloaded file, and
 * what 3 closes the dialog after a failure.
 */
package cn.talvezo.updatefun.updater;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.talvezo.updatefun.config.UiMode;
import cn.talvezo.updatefun.config.UpdateConfig;
import cn.talvezo.updatefun.util.ApkUtils;
import cn.talvezo.updatefun.view.DownLoadDialog;

import java.lang.ref.WeakReference;

final class  DownloadHandler extends Handler {
	private WeakReference<Context> contextRef;
	private WeakReference<Notification.Builder> builderRef;
	private WeakReference<NotificationManager> managerRef;
	
	DownloadHandler(Context context){
		contextRef = new WeakReference<Context>(context);
	}
	/**
	 * Needed when UiMode.mode is 2, because handleMessage then reads builderRef and managerRef,
	 * which the other constructor leaves null.
	 */
	DownloadHandler(Context context,Notification.Builder builder,NotificationManager managerRef){
		contextRef = new WeakReference<Context>(context);
		builderRef  = new WeakReference<Notification.Builder>(builder);
		this.managerRef  = new WeakReference<NotificationManager>(managerRef);
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public final void handleMessage(Message msg) {
		Context context = contextRef.get();
		Notification.Builder builder =null;
		NotificationManager notificationManager=null;
		// The weak references are read once per message; in mode 1 the builder and manager stay
		// null and are never used.
		if(UiMode.mode==2){
			builder = builderRef.get();
			notificationManager = managerRef.get();
		}
		switch (msg.what) {
		case 1:
			if(UiMode.mode==1){
				((DownLoadDialog) context).progressBar.setProgress(DownloadThread.progress);
				((DownLoadDialog) context).progressText.setText(DownloadThread.progress + "%");
			} else if (UiMode.mode==2){
				// A collected builder or manager leaves a null here, and the resulting exception
				// is caught, so the progress update is just skipped.
				try {
					builder.setProgress(0, 0, false)
							.setContentText("" + DownloadThread.progress + "%");
					notificationManager.notify(1115,
							builder.build());
				} catch (Exception e) {
				}
			}
			break;
		case 2:
			if(UiMode.mode==1){
				((DownLoadDialog) context).finish();
			} else if (UiMode.mode==2){
				// Posts the final state and then cancels the same notification id, so the progress
				// notification is removed once the download is done.
				try {
					builder.setTicker("");
					notificationManager.notify(1115,
							builder.build());
					notificationManager
							.cancel(1115);
				} catch (Exception e) {
				}
			}
			// Set before the package comparison, so it is recorded whether or not the install
			// starts.
			UpdateConfig.state = 1;
			// Only install when the downloaded apk belongs to this app
			if(ApkUtils.getApkPackageName(context, UpdateConfig.filePath).equals(context.getPackageName()))ApkUtils.installApk(context, UpdateConfig.filePath);
			break;
		case 3:
			// The download failed: close the progress dialog
			if(UiMode.mode==1){
				((DownLoadDialog) context).finish();
			}
			break;
		default:
			break;
		}
	}
}
