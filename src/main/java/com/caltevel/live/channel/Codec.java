/*
 * Loads the region table from the assets into one shared static map, once per process. Later calls
 * return at once while the map holds entries, and the method is synchronized so two first calls
 * don't both read the file.
 */
package com.caltevel.live.channel;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The region table, assets/regions.txt ("id=name" lines), read once.
 */
public final class Codec {
    public static final Map<String, String> regions = new HashMap<String, String>();

    public static synchronized void loadCodec(Context context) {
        // An empty map means "not loaded yet", so a file with no valid lines is read again on
        // every call.
        if (!regions.isEmpty()) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("regions.txt"), "utf-8"));
            try {
                for (String line; (line = reader.readLine()) != null; ) {
                    // Limit 2 splits at the first '=' only, so a name may itself contain '='. A
                    // line without '=' gives one part and is skipped.
                    String[] parts = line.split("=", 2);
                    if (parts.length == 2) {
                        regions.put(parts[0].trim(), parts[1].trim());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // A read failure keeps the entries read so far, and no exception reaches the caller.
            e.printStackTrace();
        }
    }
}
