/*
 * Builds one tile of the recommendation grid and mirrors its app's download. A click starts a
 * download whose id is the package name and whose file is that name plus ".apk", or deletes the
 * one running. The observer is registered only while the view is attached; it matches events by
 * that id and drives the progress button and the downloading flag. setData may rebind the view to
 * another app, which resets that state.
 */
package com.dalsaria.euthenia.ui.style.recommend.progress;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.downloader.DownloadManager2;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.manager.DownloadObserver;
import com.dalsaria.euthenia.ui.style.recommend.RecommendApp;
import com.dalsaria.euthenia.util.DrawableHelper;
import com.dalsaria.euthenia.util.LayoutUtil;

/**
 * One app of the recommendation grid: icon, name and, while the app downloads, a
 * DownloadProgressButton over the icon. OK or a click starts the download of the app's
 * downloadUrl through DownloadManager2, a second one pauses it; the button hides when it is done.
 */
public class AppItemView extends FrameLayout implements View.OnClickListener {
    private ImageView iconView;
    private TextView nameView;
    private DownloadProgressButton progressButton;
    private RecommendApp app;
    private boolean downloading;

    /**
     * Hears every download's changes, not only this tile's; DownloadTaskManager posts them on the
     * main thread, so the views can be touched directly.
     */
    private final DownloadObserver observer = new DownloadObserver() {
        @Override
        public void onChanged(DownloadEntry entry) {
            // Drops events that come before setData and events of other apps, including the old
            // app's after a rebind.
            if (app == null || !app.getPackageName().equals(entry.id)) {
                return;
            }
            switch (entry.state) {
                case DownloadEntry.STATE_WAITING:
                    // the downloader took the request (one made within its interval is dropped)
                    downloading = true;
                    progressButton.resumeProgress();
                    // falls through: the button shows 0 %
                case DownloadEntry.STATE_DOWNLOADING:
                    progressButton.setVisibility(VISIBLE);
                    // Percent as a float: 3,000 of 12,000 bytes shows 25. An unknown length (0, or
                    // -1 from the response body) shows 0.
                    progressButton.setDownloadProgress(entry.totalLength > 0 ? entry.currentLength * 100f / entry.totalLength : 0);
                    break;
                case DownloadEntry.STATE_COMPLETED:
                    // Cleared so the next click starts a new download instead of deleting.
                    downloading = false;
                    progressButton.setDownloadProgress(100);
                    break;
                case DownloadEntry.STATE_FAILED:
                case DownloadEntry.STATE_CANCELLED:
                    // After a failure or cancellation, the next click starts the download again.
                    downloading = false;
                    progressButton.showPauseState();
                    break;
                default:
                    break;
            }
        }
    };

    public AppItemView(Context context) {
        super(context);
        LayoutUtil lu = LayoutUtil.getInstance();
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, lu.scaleHeight(180)));
        setFocusable(true);
        setBackgroundDrawable(DrawableHelper.createSelector(
                DrawableHelper.createRoundDrawable(0x55FFFFFF, lu.scale(10)),
                DrawableHelper.createRoundDrawable(Color.TRANSPARENT, lu.scale(10))));

        iconView = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(lu.scaleWidth(120), lu.scaleHeight(120), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        iconLp.topMargin = lu.scaleHeight(10);
        addView(iconView, iconLp);

        progressButton = new DownloadProgressButton(context);
        // Reuses the params the button already carries, cast to FrameLayout's, so its size stays
        // its own; only gravity and top margin are set, the same as the icon's, so the button lies
        // over the icon.
        LayoutParams buttonLp = (LayoutParams) progressButton.getLayoutParams();
        buttonLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        buttonLp.topMargin = lu.scaleHeight(10);
        // Hidden until a WAITING or DOWNLOADING event for this app arrives.
        progressButton.setVisibility(GONE);
        addView(progressButton);

        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(lu.scaleTextSize(24));
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setOnClickListener(this);
    }

    public void setData(RecommendApp app) {
        // A recycled view bound to a different app drops the old app's flag and button; rebinding
        // the same app keeps them.
        if (this.app != app) {
            downloading = false;
            progressButton.setVisibility(GONE);
        }
        this.app = app;
        nameView.setText(app.getAppName());
        iconView.setImageBitmap(app.getIcon());
    }

    @Override
    public void onClick(View v) {
        if (app == null) {
            return;
        }
        DownloadManager2 manager = DownloadManager2.getInstance(getContext());
        manager.getConfig(); // sets the default config that startDownload and deleteTask need
        String fileName = app.getPackageName() + ".apk";
        if (downloading) {
            // Cleared here at once, so the next click starts the download again.
            downloading = false;
            manager.deleteTask(false, fileName, app.getPackageName());
            progressButton.showPauseState();
        } else {
            // The flag is not set here: only the WAITING event sets it, so a request the
            // downloader drops leaves the tile idle.
            manager.startDownload(new DownloadEntry(app.getPackageName(), app.getDownloadUrl(), fileName));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal on detach, so the manager keeps no detached tile and tiles off
        // screen get no updates.
        DownloadManager2.getInstance(getContext()).addObserver(observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DownloadManager2.getInstance(getContext()).deleteObserver(observer);
    }
}
