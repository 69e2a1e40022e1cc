// Stand-in for ijkplayer's IMediaPlayer (the native media player interface): only the members and
// listener types the app calls. The stand-in player view tv.danmaku.ijk.media.a.a.d implements it.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    String getDataSource();

    long getDuration();

    void start();

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
