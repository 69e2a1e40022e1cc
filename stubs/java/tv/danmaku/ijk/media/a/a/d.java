// Stand-in for the app's ijkplayer video view (a native renderer): a plain View that decodes
// nothing. setVideoPath records the data source and opens the URL on a background thread (through
// the JVM proxy); on the main thread it then reports prepared, or an error (1, -1004) when the
// stream can't be read. start() marks it playing, b() stops it and drops pending reports.
package tv.danmaku.ijk.media.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class d extends View implements IMediaPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String decoderType = "";
    private boolean aspectRatioOriginal;
    private volatile String dataSource;
    private volatile boolean playing;
    private volatile int session;
    private OnInfoListener onInfoListener;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;

    public d(Context context) {
        super(context);
    }

    public void setdecodertype(String type) {
        decoderType = type;
    }

    public String getdecodertype() {
        return decoderType;
    }

    public void set_aspect_ratio_original(boolean original) {
        aspectRatioOriginal = original;
    }

    public boolean get_aspect_ratio_original() {
        return aspectRatioOriginal;
    }

    public void setVideoPath(String path) {
        setVideoPathWithHeaders(path, null);
    }

    public synchronized void setVideoPathWithHeaders(final String path, final Map<String, String> headers) {
        final int id = ++session;
        dataSource = path;
        playing = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean readable = canRead(path, headers);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != session) {
                            return;
                        }
                        if (readable && onPreparedListener != null) {
                            onPreparedListener.onPrepared(d.this);
                        } else if (!readable && onErrorListener != null) {
                            onErrorListener.onError(d.this, 1, -1004);
                        }
                    }
                });
            }
        }, "ijk-open").start();
    }

    private static boolean canRead(String path, Map<String, String> headers) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (conn.getResponseCode() != 200) {
                return false;
            }
            try (InputStream in = conn.getInputStream()) {
                return in.read() >= 0;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** Stops playback; reports still pending for the old source are dropped. */
    public synchronized void b() {
        session++;
        playing = false;
        dataSource = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    /** A live stream has no length. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void start() {
        playing = dataSource != null;
    }

    /**
     * In this stub the info and completion listeners are only stored and never called, whereas
     * ijkplayer reports info events such as rendering start, and reports completion when a stream
     * ends.
     */
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }
}
