package com.caltevel.live.util;

import java.util.ArrayList;

/**
 * One channel of the list: its sources (urls) and the one in play (currentUrl, urls[urlIndex]).
 * hid is set by ChannelSchedule while the channel is in a hidden time slot.
 */
public class ChannelInfo {
    public String id;
    public String name;
    public String currentUrl;
    public boolean hid = false;
    public ArrayList<String> urls = new ArrayList<String>();
    public int urlIndex = 0;

    /** Moves to the next source (the first after the last); false when there is only one. */
    public boolean nextStream() {
        return moveStream(1);
    }

    /** Moves to the previous source (the last before the first); false when there is only one. */
    public boolean preStream() {
        return moveStream(-1);
    }

    /**
     * Moves on to the next source after a failure; once the last source was tried it goes back to
     * the first and returns false, so the caller goes to the next channel.
     */
    public boolean changeStream() {
        if (urlIndex + 1 >= urls.size()) {
            selectStream(0);
            return false;
        }
        return moveStream(1);
    }

    private boolean moveStream(int step) {
        if (urls.size() < 2) {
            return false;
        }
        selectStream((urlIndex + step + urls.size()) % urls.size());
        return true;
    }

    private void selectStream(int index) {
        urlIndex = index;
        currentUrl = urls.get(index);
    }
}
