// Stand-in for the LeTV CDE service, a native local proxy that serves LeTV streams on 127.0.0.1:port.
// No proxy runs here: port stays 0 and asking it for a stream's local URL fails.
package com.letv.pp.service;

public class CdeService {
    public static int port = 0;
    private static final CdeService instance = new CdeService();

    public static CdeService get() {
        return instance;
    }

    public String get_locaUrl(String streamId, String params) {
        if (port <= 0) {
            throw new IllegalStateException("CDE service is not running");
        }
        return "http://127.0.0.1:" + port + "/play?stream_id=" + streamId + params;
    }

    public static void stopPlay() {
    }
}
