package cn.talvezo.updatefun;

import android.app.Activity;

import cn.talvezo.updatefun.updater.UpdateChecker;

/**
 * Entry of the update module: checkUpdate starts the check, setActivity/clearActivity keep the
 * activity that the update dialog may be shown on (the visible one, else none).
 */
public final class UpdateAgent {
	public static void checkUpdate(Activity activity) {
		new Thread(new UpdateChecker(activity)).start();
	}

	public static void setActivity(Activity activity) {
		UpdateChecker.activity = activity;
	}

	public static void clearActivity() {
		UpdateChecker.activity = null;
	}
}
