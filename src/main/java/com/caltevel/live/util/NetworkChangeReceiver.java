package com.caltevel.live.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caltevel.live.R;
import com.caltevel.live.ui.componts.AppContext;
import com.caltevel.live.ui.componts.ToastUtil;

/** Tells the user when the connection is gone (registered by MainActivity for CONNECTIVITY_ACTION). */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        checkNetwork(intent);
    }

    /** intent: the connectivity broadcast, or null to look at the current state only. */
    public void checkNetwork(Intent intent) {
        AppContext app = AppContext.getInstance();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean lost = intent != null && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (lost || info == null || !info.isConnected()) {
            ToastUtil.show(app.getString(R.string.network_unavailable));
        }
    }
}
