// Stand-in for the ad SDK's ad container (com.dalsaria.euthenia, not available): open() shows an
// ad and reports the outcome to the listener.
package com.dalsaria.euthenia.ui;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

public interface IAdContainer {
    void setOnAdDisplayListener(OnAdDisplayListener listener);

    void open();
}
