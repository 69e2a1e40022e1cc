// Stand-in for the ad SDK's web page opener: hands the URL to the callback the host sets; the
// default one only logs it.
package com.dalsaria.euthenia.ui.style.h5;

import com.dalsaria.euthenia.util.log.LogUtil;

public class H5Manager {
    public interface H5Callback {
        void openUrl(String url, boolean newWindow);
    }

    private static final H5Manager INSTANCE = new H5Manager();

    private H5Callback h5Callback = new H5Callback() {
        @Override
        public void openUrl(String url, boolean newWindow) {
            LogUtil.log("H5Manager", "openUrl " + url + " " + newWindow);
        }
    };

    public static H5Manager getInstance() {
        return INSTANCE;
    }

    public H5Callback getH5Callback() {
        return h5Callback;
    }

    public void setH5Callback(H5Callback h5Callback) {
        this.h5Callback = h5Callback;
    }
}
