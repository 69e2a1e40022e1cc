/*
 * Reads and writes the app's settings in one private SharedPreferences file of the Application,
 * through a single lazily created instance. Each accessor opens the file again through AppContext,
 * so AppContext must already hold the Application. Writes use apply(), so a new value reads back
 * at once while the disk write finishes later.
 */
package com.caltevel.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltevel.live.ui.componts.AppContext;

/** The app's saved settings (one SharedPreferences file of the Application). */
public final class Prefs {
    static final String NAME = "settings";
    private static Prefs instance;

    private Prefs() {
    }

    /**
     * Synchronized so two threads calling this first at the same time can't build two instances.
     */
    public static synchronized Prefs getInstance() {
        if (instance == null) {
            instance = new Prefs();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** -1 turns automatic replays off; any other value leaves them on. */
    public int getRetryMode() {
        // An unset key reads as 0, which leaves replays on.
        return getInt("retrymode", 0);
    }

    /** The channel last played and its source ("" when it failed). */
    public void saveLastPlayed(String name, String url) {
        // Both keys go in one edit, so they are stored together.
        prefs().edit().putString("lastname", name).putString("lasturl", url).apply();
    }
}
