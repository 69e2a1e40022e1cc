/*
 * An activity that shows download progress: it binds the bar and count text views, then starts a
 * DownloadThread that is handed this activity.
 */
package cn.talvezo.updatefun.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talvezo.updatefun.updater.DownloadThread;

import com.caltevel.live.R;

/** Download progress (UiMode 1): DownloadHandler updates the views and finishes it. */
public final class DownLoadDialog extends Activity {
	public ProgressBar progressBar;
	public TextView progressText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dialog);
		progressBar = findViewById(R.id.downloaddialog_progress);
		progressText = findViewById(R.id.downloaddialog_count);
		// Started only after both views are bound, so progressBar and progressText are already set
		// when the thread gets this activity.
		new DownloadThread(this).start();
	}
}
