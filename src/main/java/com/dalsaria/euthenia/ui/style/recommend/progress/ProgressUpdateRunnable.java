/*
 * Carries one progress value captured at post time and, when run 500 ms after setDownloadProgress
 * posts it, hands it to the button's progress view, which drops it if frozen by then.
 */
package com.dalsaria.euthenia.ui.style.recommend.progress;

class ProgressUpdateRunnable implements Runnable {
    final DownloadProgressButton owner;
    final float progress;

    ProgressUpdateRunnable(DownloadProgressButton downloadProgressButton, float progress) {
        this.owner = downloadProgressButton;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.progressView.setProgress(progress);
    }
}
