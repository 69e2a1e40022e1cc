// Stand-in for the ad SDK's log helper: passes messages to android.util.Log.
package com.dalsaria.euthenia.util.log;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
