// Stand-in for the Umeng online-config SDK (com.umeng.onlineconfig, not available) and its server:
// fetches the parameters JSON from URL (a host name, reached through the JVM proxy; the stub server
// serves stubs/www/onlineconfig.test/params.json) on a background thread and hands it to the
// listener, or null when the fetch fails.
package com.umeng.onlineconfig;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class OnlineConfigAgent {
    static final String URL = "http://onlineconfig.test/params.json";
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();
    private volatile UmengOnlineConfigureListener listener;

    private OnlineConfigAgent() {
    }

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    public void removeOnlineConfigListener() {
        listener = null;
    }

    public void updateOnlineConfig(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                try {
                    data = new JSONObject(fetch());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UmengOnlineConfigureListener l = listener;
                if (l != null) {
                    l.onDataReceived(data);
                }
            }
        }, "OnlineConfigAgent").start();
    }

    private static String fetch() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(URL).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
