// Stand-in for the ad SDK's display listener (com.dalsaria.euthenia, not available): the callbacks
// an ad container reports to.
package com.dalsaria.euthenia.manager;

public interface OnAdDisplayListener {
    void onClosed();

    void onDisplaying();

    void onFailed(Throwable th);

    void onFinished();

    void onSkipped();

    void onTerminated();

    void onTriggered();
}
