/*
 * A callback that DownloadProgressView fires when progress reaches 100; DownloadProgressButton
 * responds by hiding itself.
 */
package com.dalsaria.euthenia.ui.style.recommend.progress;

public interface ProgressCompleteListener {
    void onDownloadComplete();
}
