/*
 * A dialog-style activity that shows UpdateConfig.changeLog with yes and no buttons. On yes, mode
 * 2 downloads in the background behind a notification builder, mode 1 opens DownLoadDialog for
 * visible progress, and any other mode starts no download. Every click ends by closing this
 * dialog.
 */
package cn.talvezo.updatefun.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.talvezo.updatefun.config.UiMode;
import cn.talvezo.updatefun.config.UpdateConfig;
import cn.talvezo.updatefun.updater.DownloadThread;

import com.caltevel.live.R;

/** Shows the change log; yes downloads the update in the form UiMode.mode says, no closes it. */
public final class UpdateDialog extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_dialog);
		((TextView) findViewById(R.id.updatedialog_text_changelog)).setText(UpdateConfig.changeLog);
		findViewById(R.id.updatedialog_yes).setOnClickListener(this);
		findViewById(R.id.updatedialog_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.updatedialog_yes) {
			if (UiMode.mode == 2) {
				Notification.Builder builder;
				// From Android O a notification needs a channel; creating the "update" channel
				// again with the same id does not add a second one, so it is created on each
				// click.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
							new NotificationChannel("update", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
					builder = new Notification.Builder(this, "update");
				} else {
					builder = new Notification.Builder(this);
				}
				builder.setSmallIcon(android.R.drawable.stat_sys_download)
						.setContentTitle(getString(R.string.app_name));
				// The application context is passed because this activity finishes right below
				// while the download goes on.
				new DownloadThread(getApplicationContext(), builder).start();
			} else if (UiMode.mode == 1) {
				startActivity(new Intent(this, DownLoadDialog.class));
			}
		}
		// Reached for both buttons, so the dialog closes whichever one was clicked.
		finish();
	}
}
