package com.caltevel.live.channel;

import java.util.Map;

/**
 * Load state: loaded is set once ChannelManager.updateJar has run (the list is ready to read);
 * the rest follows the stream in load, from prepare (a channel's load is queued) and resolveUrl
 * (its URL is loaded).
 */
public final class LoadStateHolder {
    private static final LoadStateHolder instance = new LoadStateHolder();
    public volatile boolean loaded = false;
    private String channelId = "";
    private String loadingUrl = "";
    private String decoderSwitchedUrl = "";

    private LoadStateHolder() {
    }

    public static LoadStateHolder getInstance() {
        return instance;
    }

    /** A load of the channel is queued; on another channel a decoder fallback is offered again. */
    public synchronized void prepare(String channelId) {
        if (!channelId.equals(this.channelId)) {
            decoderSwitchedUrl = "";
        }
        this.channelId = channelId;
    }

    /** The URL to load for a channel URL: the URL itself (the list holds no rewrites). */
    public synchronized String resolveUrl(String url) {
        loadingUrl = url;
        return url;
    }

    /** Headers registered for a page URL; no page of the list registers any. */
    public Map<String, String> getHeaders(String url) {
        return null;
    }

    /** Whether url is the URL in load. */
    public synchronized boolean isLoading(String url) {
        return url != null && url.equals(loadingUrl);
    }

    /** A failed URL in load gets one decoder fallback; after that its replays go on to the next source. */
    public synchronized boolean shouldSwitchDecoder(String url) {
        if (!isLoading(url) || url.equals(decoderSwitchedUrl)) {
            return false;
        }
        decoderSwitchedUrl = url;
        return true;
    }
}
