package com.caltevel.live.util;

import okhttp3.OkHttpClient;

/** The one OkHttpClient the app shares; callers derive per-call timeouts with newBuilder(). */
public final class HttpClientHolder {
    public static final OkHttpClient client = new OkHttpClient();

    private HttpClientHolder() {
    }
}
