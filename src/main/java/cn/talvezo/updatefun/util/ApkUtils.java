/*
 * Helpers over the PackageManager: they read the installed version code of the running package,
 * read the package name inside an apk file, and hand an apk path to the system installer.
 */
package cn.talvezo.updatefun.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public final class ApkUtils {
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup failure is turned into 0, so callers get a number instead of an
			// exception.
			return 0;
		}
	}

	/** The package name of the apk at path, "" when it is no readable apk. */
	public static String getApkPackageName(Context context, String path) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
		return info == null ? "" : info.packageName;
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Uri.fromFile gives a file URI, and the apk MIME type routes the intent to the package
		// installer.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK is needed because context may be an application context rather than an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
