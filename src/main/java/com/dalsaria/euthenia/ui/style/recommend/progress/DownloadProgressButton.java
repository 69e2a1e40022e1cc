/*
 * Builds a download indicator: a 120×120 scaled frame that holds a DownloadProgressView and a
 * pause image. Each of these is 80×80 with a 20 margin on every side, and only one is visible at a
 * time. setDownloadProgress shows the progress view and posts a ProgressUpdateRunnable that
 * applies the value 500 ms later. showPauseState freezes the view, so pending updates are dropped,
 * and swaps in the pause image; resumeProgress only unfreezes it. When the progress view reports
 * completion, the whole button hides itself.
 */
package com.dalsaria.euthenia.ui.style.recommend.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalsaria.euthenia.util.LayoutUtil;

import java.io.IOException;
import java.io.InputStream;

public class DownloadProgressButton extends FrameLayout implements ProgressCompleteListener {
    DownloadProgressView progressView;

    private Drawable downloadBackground;

    private Drawable pauseIcon;

    private ImageView pauseImage;

    public DownloadProgressButton(@NonNull Context context) {
        this(context, null);
    }

    public DownloadProgressButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The try blocks are nested, so if the background asset fails to open the pause icon is
        // not loaded either, and both drawables stay null.
        try (InputStream background = getContext().getAssets().open("app_download_bg.png")) {
            downloadBackground = Drawable.createFromStream(background, "app_download_bg.png");
            try (InputStream pause = getContext().getAssets().open("app_download_pause.png")) {
                pauseIcon = Drawable.createFromStream(pause, "app_download_pause.png");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        progressView = new DownloadProgressView(getContext());
        // 80 plus a 20 margin on each side adds up to 120, the container size set below.
        FrameLayout.LayoutParams params = new LayoutParams(LayoutUtil.getInstance().scaleWidth(80), LayoutUtil.getInstance().scaleHeight(80));
        params.setMargins(LayoutUtil.getInstance().scaleWidth(20), LayoutUtil.getInstance().scaleHeight(20), LayoutUtil.getInstance().scaleWidth(20), LayoutUtil.getInstance().scaleHeight(20));
        progressView.setLayoutParams(params);
        addView(progressView);
        pauseImage = new ImageView(getContext());
        FrameLayout.LayoutParams pauseParams = new LayoutParams(LayoutUtil.getInstance().scaleWidth(80), LayoutUtil.getInstance().scaleHeight(80));
        pauseParams.setMargins(LayoutUtil.getInstance().scaleWidth(20), LayoutUtil.getInstance().scaleHeight(20), LayoutUtil.getInstance().scaleWidth(20), LayoutUtil.getInstance().scaleHeight(20));
        pauseImage.setBackgroundDrawable(pauseIcon);
        pauseImage.setLayoutParams(pauseParams);
        addView(pauseImage);
        // Kept hidden until showPauseState.
        pauseImage.setVisibility(GONE);
        setLayoutParams(new LayoutParams(LayoutUtil.getInstance().scaleWidth(120), LayoutUtil.getInstance().scaleHeight(120)));
        setBackgroundDrawable(downloadBackground);
        // This lets onDownloadComplete hide the button once the progress view reaches 100.
        progressView.setOnDownloadProgressCompleteListener(this);
    }

    @Override
    public void onDownloadComplete() {
        this.setVisibility(GONE);
    }

    public void showPauseState() {
        // Freezing first means updates already posted through setDownloadProgress are dropped when
        // they run.
        progressView.freezeProgress();
        progressView.setVisibility(GONE);
        pauseImage.setVisibility(VISIBLE);
    }

    /**
     * Only clears the frozen flag; the pause image stays visible until the next
     * setDownloadProgress call swaps the views back.
     */
    public void resumeProgress() {
        progressView.unfreezeProgress();

    }

    /**
     * The value is on DownloadProgressView's 0–100 scale and is applied after a 500 ms delay, so a
     * showPauseState inside that window discards it unless resumeProgress runs first.
     */
    public void setDownloadProgress(float progress) {
        if (progressView != null) {
            // Any incoming progress takes the view out of its paused look, even without
            // resumeProgress, but the value itself is still dropped while frozen.
            if (pauseImage.getVisibility() == View.VISIBLE) {
                pauseImage.setVisibility(View.GONE);
            }
            if (progressView.getVisibility() != View.VISIBLE) {
                progressView.setVisibility(View.VISIBLE);
            }
            postDelayed(new ProgressUpdateRunnable(this, progress), 500);
        }
    }
}
