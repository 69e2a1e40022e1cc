// Stand-in for the ad SDK's string helper: turns an ad's jump address into a URL.
package com.dalsaria.euthenia.util;

public class StringUtil {
    /** Trims the text and adds "http://" when it names no scheme; null stays null. */
    public static String toUrl(String text) {
        if (text == null) {
            return null;
        }
        String url = text.trim();
        return url.contains("://") ? url : "http://" + url;
    }
}
