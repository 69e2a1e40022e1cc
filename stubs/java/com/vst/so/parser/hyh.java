// Stand-in for the VST stream parser, a native library the app loads at start: no library is
// loaded here; it records the path it was asked to start from.
package com.vst.so.parser;

import android.content.Context;

public class hyh {
    private static hyh instance;
    public String libPath;

    public static synchronized hyh a(Context context) {
        if (instance == null) {
            instance = new hyh();
        }
        return instance;
    }

    public void start(String libPath) {
        this.libPath = libPath;
    }
}
