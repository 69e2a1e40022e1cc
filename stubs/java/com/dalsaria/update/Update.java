// Stand-in for the app market's update service (the market SDK's Update): it asks the market for
// the version code published under the app's update key and tells the callback whether that is
// newer than the installed one. The market's own update dialog and download are not rebuilt.
// The market's answer is {"versionCode":N} at MARKET_URL + key + ".json" (stubs/www/update.dalsaria.test/).
package com.dalsaria.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Update {
    static final String MARKET_URL = "http://update.dalsaria.test/version/";

    private final Context context;
    private final String key;
    private UpdateCallback callback;

    public interface UpdateCallback {
        void whetherUpdate(boolean hasUpdate);
    }

    public Update(Context context, String key) {
        this.context = context.getApplicationContext();
        this.key = key;
    }

    public void setUpdateLisener(UpdateCallback callback) {
        this.callback = callback;
    }

    /** Checks on a worker thread and answers on the main thread; the flag asks the market's UI for a manual check, which the stand-in has none of. */
    public void startUpdate(boolean manual) {
        new Thread(() -> {
            boolean newer = false;
            try {
                newer = fetchVersionCode() > context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean result = newer;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.whetherUpdate(result);
                }
            });
        }).start();
    }

    private int fetchVersionCode() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(MARKET_URL + key + ".json").openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8")).getInt("versionCode");
        } finally {
            conn.disconnect();
        }
    }
}
