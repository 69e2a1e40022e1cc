/*
 * Checks whether a newer version exists by running a VersionFetcher, waiting for it to finish, and
 * comparing UpdateConfig.remoteVersion with the installed version code. The result goes to a
 * DialogHandler as arg1: 1 shows the update dialog, 2 does nothing. The handler is created in the
 * constructor, so that thread needs a Looper, and messages are handled there. The static activity
 * field is how the handler later reaches the context used to open the dialog.
 */
package cn.talvezo.updatefun.updater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.talvezo.updatefun.config.UpdateConfig;
import cn.talvezo.updatefun.util.ApkUtils;
import cn.talvezo.updatefun.view.UpdateDialog;

import com.caltevel.live.ui.banner.BannerOverlay;
import com.caltevel.live.util.AppConfig;

public final class UpdateChecker implements Runnable {
	private int oldVersion = 0;
	private int appId = 0;
	
	private DialogHandler handler;
	public static Context activity=null;

	public UpdateChecker(Context context) {
		this.activity=context;
		handler = new DialogHandler();
		oldVersion = ApkUtils.getVersionCode(context);
		String packageName = AppConfig.packageName;
		// For any other package name appId stays 0, and run then reports that there is no update.
		try {
			if (packageName.equals("")) {
				appId = 1188;
			} else if (packageName.equals("com.bluesky.live")) {
				appId = 2504;
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * The context must be an Activity because of the cast; the result returns to it with request
	 * code 100.
	 */
	public static void showDialog(Context context){
		Intent intent=new Intent();
		intent.setClass(context, UpdateDialog.class);
		BannerOverlay.displayCount=1;
		((Activity) context).startActivityForResult(intent, 100);

	}

	@Override
	public final void run() {
		VersionFetcher versionFetcher = new VersionFetcher(appId);
		versionFetcher.start();
		Message message = new Message();
		try {
			// If the wait is interrupted, the comparison still runs on whatever values
			// UpdateConfig holds at that moment.
			versionFetcher.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Example: with a remote version of 5 and an installed version of 4, arg1 is 1; equal
		// versions, a remote version of 0 or an app id of 0 give arg1 2.
		if (UpdateConfig.remoteVersion == 0 || appId == 0) {
			message.arg1 = 2;
			handler.sendMessage(message);
		} else {
			if (UpdateConfig.remoteVersion > oldVersion) {
				message.arg1 = 1;
				handler.sendMessage(message);
			} else {
				message.arg1 = 2;
				handler.sendMessage(message);
			}
		}
	}
}
