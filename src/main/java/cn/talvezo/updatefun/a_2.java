package cn.talvezo.updatefun;

import android.app.Activity;

import cn.talvezo.updatefun.updater.UpdateChecker;

/**
 * Entry of the update module: a(Activity) starts the check, b(Activity)/a() keep the activity that
 * the update dialog may be shown on (the visible one, else none).
 */
public final class a_2 {
	public static void a(Activity activity) {
		new Thread(new UpdateChecker(activity)).start();
	}

	public static void b(Activity activity) {
		UpdateChecker.appContext = activity;
	}

	public static void a() {
		UpdateChecker.appContext = null;
	}
}
