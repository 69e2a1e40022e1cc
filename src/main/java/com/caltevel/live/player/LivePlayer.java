/*
 * Runs live TV playback for one Android activity through a single shared LivePlayer. init builds
 * two player views of type d, binds the same listeners to both and puts one into the container. It
 * also creates a PlayerThread and a Timer that runs a StallWatchdog. play() saves the channel
 * position, shows the loading screen and hands the URL to the PlayerThread. resolveAndPlay turns a
 * channel URL into videoPath through LETV, P2P, CNTV page, CNTV API or direct routes, then signals
 * the handler with message 101. The handler, listeners and watchdog share currentUrl, videoPath,
 * pageHtml, avaliableKeys and urlIndex, and coordinate through message codes 6, 100, 101, 102, 103
 * and 105; release() tears the thread and timer down in order.
 */
package com.caltevel.live.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.d_2;
import com.ixtato.cbox.player.CBoxP2P;
import com.caltevel.live.R;
import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.channel.LoadStateHolder;
import com.caltevel.live.ui.banner.BannerOverlay;
import com.caltevel.live.ui.componts.ToastUtil;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.FileUtil;
import com.caltevel.live.util.LoadingAnimation;
import com.caltevel.live.util.Prefs;
import com.letv.pp.service.CdeService;
import com.letv.pp.service.LeService;
import com.letv.pp.service.LetvClient;
import com.umeng.analytics.MobclickAgent;
import com.vst.so.parser.hyh;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.a.a.d;

public class LivePlayer {
    /**
     * Null until init runs, so getInstance returns null before then; after release the object
     * stays but loses its activity.
     */
    public static LivePlayer instance = null;
    /**
     * Compared in resolveAndPlay against playType values 0, 4 and 5, which pick how a LETV stream
     * is resolved.
     */
    public static int letvStreamType = 4;
    public static int defaultStreamType = 4;// default stream type
    /**
     * Static and shared by every LivePlayer, so the P2P client is created at most once per process
     * unless a failed start resets it to null.
     */
    static CBoxP2P p2pClient = null;
    public static Boolean p2pEnabled = true;
    String pageHtml;
    public Boolean enabled;
    private d hwPlayer;
    /**
     * Always one of swPlayer or hwPlayer, namely the view currently attached to playerContainer;
     * every playback call goes through it.
     */
    d currentPlayer;
    private View loadingView;
    TextView infoText;
    PlayerThread deliverThread;
    Activity activity = null;
    RelativeLayout playerContainer = null;
    private d swPlayer = null;
    private Intent launchIntent = null;
    /**
     * The address actually handed to the player; resolveAndPlay empties it first and every
     * resolution route refills it, with empty meaning failure.
     */
    String videoPath = "";
    int retryCount = 0;
    /**
     * Channel URL being resolved; parseCntvUrl rewrites its avaliableKey parameter to the key that
     * worked, and play() clears it before loading a new one.
     */
    public String currentUrl = "";
    private String proxyQuery = "";
    String streamId = "";
    int playType = 4;
    String p2pUrl = null;
    int cntvRetry = 0;
    /**
     * Starts at 3 and is reset to 3 by release; resolveAndPlay branches on 0, 2 and 3, and
     * stopPlay only tears down a P2P channel in state 0.
     */
    int p2pState = 3;
    Handler p2pHandler = null;
    Boolean started = true;
    private Timer refreshTimer = null;
    int failCount = 0;
    int p2pFailCount = 0;
    public Boolean released = false;
    private Intent pendingIntent = null;
    public Boolean pendingSwitch = false;
    /**
     * Receives message codes 6, 100, 101, 102, 103 and 105 from this class; pending copies are
     * removed in several places so that stale timers do not fire.
     */
    public Handler handler = new PlayerMessageHandler(this);
    /**
     * Set to 100 by showInfo while a text message is shown, which makes the next showLoading
     * restart the animation even if the view is already visible.
     */
    private int loadingState = 0;
    /**
     * Index into avaliableKeys of the key now in use; loadAvaliableUrl sets it to 0 and
     * playNextKey advances it.
     */
    int urlIndex = 0;
    ArrayList<String> avaliableKeys = null;
    long lastSwitch = 0;

    private LivePlayer() {
    }

    public static LivePlayer getInstance() {
        return instance;
    }

    /**
     * Pulls the html5VideoData JSON out of a fetched page, looks up the chosen collection and
     * returns the stream string stored under key, or "" on any failure.
     */
    private String parseCntvUrl(String pagehtmldata, String key) {
        if (FileUtil.isEmpty(pagehtmldata)) {
            Log.i("hyhlive", "parse_cntv2 error null");
            return "";
        }
        String videocollection = "";
        if (key.contains("")) {
            videocollection = "";
        } else if (key.contains("")) {
            videocollection = "";
        } else if (key.contains("")) {
            videocollection = "";
        }
        if (null != pagehtmldata) {
            if (!pagehtmldata.contains(videocollection)) {
                Log.i("hyhlive", "parse_cntv2 error 1");
                return "";
            }
            // The URL is cut from just after the opening quote up to and including the closing
            // brace before "';get".
            int begin = pagehtmldata.indexOf("html5VideoData = '");
            int end = pagehtmldata.indexOf("}';get") + 1;
            // indexOf gives -1 when the end marker is missing, so end becomes 0; requiring end >=
            // 2 rejects that case as well as a missing start.
            if (begin >= 0 && end >= 2) {
                try {
                    // 18 is the length of "html5VideoData = '", so the substring starts exactly at
                    // the opening brace of the JSON.
                    String html5VideoData = pagehtmldata.substring(begin + 18, end);
                    try {
                        JSONObject collection = new JSONObject(html5VideoData).getJSONObject(videocollection);
                        if (null != collection) {
                            String ret = collection.getString(key);
                            if (!FileUtil.isEmpty(ret)) {
                                // Remembers the working key in the URL, for example
                                // "...&avaliableKey=k1&x=2" with key "k2" becomes
                                // "...&avaliableKey=k2", dropping anything after the parameter;
                                // the channel record is updated to match.
                                begin = currentUrl.indexOf("avaliableKey=");
                                if (begin >= 0) {
                                    currentUrl = currentUrl.substring(0, begin) + "avaliableKey=" + key;
                                    ChannelManager.getInstance().getCurrentChannel().currentUrl = currentUrl;
                                }
                                return ret;
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("hyhlive", "cntv failed 0");
                    }
                } catch (Exception e) {
                    Log.e("hyhlive", "cntv failed");
                }
            }
        }
        return "";
    }

    /**
     * Creates the singleton on first use; every later call rebinds it to the given activity and
     * builds fresh player views, but keeps an existing timer.
     */
    public static void init(Activity activity) {
        if (instance == null) {
            synchronized (LivePlayer.class) {
                instance = new LivePlayer();
            }
        }
        // The parameter is already typed Activity, so this test fails only for null, which ends in
        // the UnsupportedOperationException.
        if (activity instanceof Activity) {
            instance.activity = activity;
            d_2.setAppSid$5ffc00fd("");
            instance.loadingView = activity.findViewById(R.id.loadingView);
            instance.infoText = activity.findViewById(R.id.infoView);
            instance.playerContainer = activity.findViewById(R.id.playerContainer);
            // The saved aspect-ratio preference is applied to both players, so switching decoders
            // keeps the same look.
            boolean aspectRatioAuto = Prefs.getInstance().getBoolean("aspect_ratio_auto", false);
            instance.swPlayer = new d(activity);
            instance.swPlayer.setdecodertype("");
            instance.swPlayer.set_aspect_ratio_original(aspectRatioAuto);
            instance.attachListeners(instance.swPlayer);
            instance.hwPlayer = new d(activity);
            instance.hwPlayer.setdecodertype("");
            instance.hwPlayer.set_aspect_ratio_original(aspectRatioAuto);
            instance.attachListeners(instance.hwPlayer);
            // The saved decodertype preference decides which of the two views is attached first
            // and becomes currentPlayer.
            if (Prefs.getInstance().getString("decodertype", "").equals("")) {
                instance.playerContainer.addView(instance.swPlayer);
                instance.currentPlayer = instance.swPlayer;
            } else {
                instance.playerContainer.addView(instance.hwPlayer);
                instance.currentPlayer = instance.hwPlayer;
            }
            instance.deliverThread = new PlayerThread(instance, "deliver server");
            // Created only once even across repeated init calls; the watchdog first runs after 30
            // s and then every second until release cancels it.
            if (instance.refreshTimer == null) {
                instance.refreshTimer = new Timer();
                instance.refreshTimer.schedule(new StallWatchdog(instance), 30000, 1000);
            }
            // Locates the bundled native library file and starts the hyh component with that path.
            String libPath = FileUtil.getLibraryPath(instance.activity, "liblymu.so");
            hyh.a(instance.activity).start(libPath);
            instance.handler.sendEmptyMessage(6);
            instance.released = false;
        } else {
            throw new UnsupportedOperationException("must is Activity");
        }
    }

    public static void reportClick(Context context) {
        MobclickAgent.onEvent(context, "checkclick128");
    }

    // Clears pending timeouts and either asks for a decoder switch or schedules a replay.
    void scheduleReplay(long delay) {
        // A retry mode of -1 disables automatic recovery, so nothing is queued at all.
        if (Prefs.getInstance().getRetryMode() != -1) {
            if (handler.hasMessages(100)) {
                handler.removeMessages(100);
            }
            if (handler.hasMessages(102)) {
                handler.removeMessages(102);
            }
            // A switch request goes out at once as message 103 with arg1 2, after any queued 103
            // is removed so at most one is pending; otherwise the replay (102) waits for delay.
            if (currentPlayer.getdecodertype().equals("") && LoadStateHolder.getInstance().shouldSwitchDecoder(currentUrl)) {
                Message msg = new Message();
                msg.what = 103;
                msg.arg1 = 2;
                if (handler.hasMessages(103)) {
                    handler.removeMessages(103);
                }
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessageDelayed(102, delay);
            }
        }
    }

    /**
     * Does nothing when p2pEnabled is false; otherwise it always installs a new main-thread
     * StateHandler, but starts the shared client only if none exists and release has not run.
     */
    void initP2P(Context context) {
        if (p2pEnabled) {
            p2pHandler = new StateHandler(this, Looper.getMainLooper());
            if (p2pClient == null) {
                try {
                    if (!released) {
                        p2pClient = new CBoxP2P(context, p2pHandler);
                        p2pClient.Start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    p2pClient = null;
                }
            }
        }
    }

    /**
     * Both player views get listeners bound to this same LivePlayer, so events from either view
     * reach the same state.
     */
    private void attachListeners(d player) {
        player.setOnInfoListener(new InfoListener(this));
        player.setOnPreparedListener(new PreparedListener(this));
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
    }

    public static void reportEnter(Context context) {
        MobclickAgent.onEvent(context, "checkenter");
    }

    /**
     * Resets per-channel state, stops the current stream and resolves the URL into videoPath.
     * Every route posts message 101 to the handler, at once or after 5 s, except a successful P2P
     * hand-off, which messages the PlayerThread instead. It always returns 0.
     */
    int resolveAndPlay(String playPrepName) {
        // Drops any queued 101 from an earlier resolution so it cannot fire against the new state.
        this.handler.removeMessages(101);
        stopPlay(playPrepName);
        this.currentUrl = playPrepName;
        this.streamId = extractStreamId(playPrepName);
        this.pageHtml = "";
        this.urlIndex = 0;
        this.videoPath = "";
        try {
            if (this.avaliableKeys != null && this.avaliableKeys.size() != 0) {
                this.avaliableKeys.clear();
            }
            // If LoadStateHolder throws, the exception is ignored and the original URL is used
            // unchanged.
            playPrepName = LoadStateHolder.getInstance().resolveUrl(playPrepName);
        }catch (Exception k){}
        // The LETV routes need a stream id; a LETV URL without one falls through to the P2P and
        // CNTV handling below.
        if(FileUtil.isLetvUrl(playPrepName) && !FileUtil.isEmpty(this.streamId)){
            if (this.streamId.contains("")) {
                this.playType = defaultStreamType;
            } else {
                this.playType = letvStreamType;
            }
            if (this.playType == 0) {// LETV direct
                if(!FileUtil.isEmpty(this.streamId)) {
                    // tm is the current Unix time in seconds, for example 1700000000123 ms gives
                    // 1700000000.
                    String queryurl = "http://live.gslb.letv.com/gslb?stream_id=" + this.streamId + "&tag=live&ext=m3u8&sign=live_tv&platid=10&playid=1&termid=4&pay=0&tm=" + (new Date().getTime() / 1000) + "";
                    String nodelist = FileUtil.httpGet(queryurl, "utf-8", 2000);
                    // An empty reply or one carrying an error marker counts as failure; otherwise
                    // the first node location becomes the play address.
                    if (FileUtil.isEmpty(nodelist) || nodelist.contains("lb_error") || nodelist.contains("lb_banquantishi")) {
                        this.videoPath = "";
                    } else {
                        this.videoPath = LivePlayer.parseNodeList(nodelist);
                    }
                    this.handler.sendEmptyMessage(101);
                }
            } else {
                if (this.playType == 4) {
                    String pagehtmldata = "";
                    if (!FileUtil.isEmpty(pagehtmldata) && pagehtmldata.contains(this.streamId)
                            && !pagehtmldata.contains("lb_error") && !pagehtmldata.contains("lb_banquantishi")) {
                        this.videoPath = "";
                    } else if (AppConfig.tsDecodeType == 5) {
                        if (AppConfig.ppType == 0) {
                            if (FileUtil.isEmpty(videoPath) || videoPath.contains("lb_error") || videoPath.contains("lb_banquantishi")) {
                                videoPath = "";
                            }
                        } else if (AppConfig.ppType == 1) {
                            if (LeService.Handle > 0) {
                                try {
                                    videoPath = CdeService.get().get_locaUrl(this.streamId, AppConfig.params);
                                } catch (Exception e) {
                                    videoPath = "";
                                }
                            }
                        } else if (AppConfig.ppType == 2) {
                            // The device model is upper-cased with spaces removed, for example "Mi
                            // Box 3" becomes "MIBOX3".
                            String queryurl = "" + String.format("", android.os.Build.MODEL.replace(" ", "").toUpperCase()) + "&stream_id=" + this.streamId;
                            videoPath = LetvClient.getInstance().Praser(queryurl);
                        }
                    } else {
                        videoPath = "";
                    }
                    this.handler.sendEmptyMessage(101);
                } else if (this.playType == 5) {
                    String queryurl = "http://live.gslb.letv.com/gslb?stream_id=" + this.streamId + "&tag=live&ext=m3u8&sign=live_tv&platid=10&splatid=1002&termid=3&playid=1&play=0&ostype=android&hwtype=C1S&expect=1&format=1&utp=645&m3v=1&mslice=5&termid=3&playid=1&play=0&ostype=android&hwtype=C1S";
                    // Same node-list handling as playType 0, but with a 5 s timeout instead of 2
                    // s.
                    String nodelist = FileUtil.httpGet(queryurl, "utf-8", 5000);
                    if (FileUtil.isEmpty(nodelist) || nodelist.contains("lb_error") || nodelist.contains("lb_banquantishi")) {
                        this.videoPath = "";
                    } else {
                        this.videoPath = LivePlayer.parseNodeList(nodelist);
                    }
                    this.handler.sendEmptyMessage(101);
                } else {
                    // Routes the gslb query through the local CDE proxy; NO_WRAP keeps the Base64
                    // text free of line breaks so it stays a single query value.
                    if (LeService.Handle > 0) { // by LETV SDK
                        String queryurl = "http://live.gslb.letv.com/gslb?stream_id=" + this.streamId + "&tag=live&ext=m3u8&sign=live_tv&platid=10&splatid=1002&termid=3&playid=1&play=0&ostype=android&hwtype=C1S&expect=1&format=1&utp=645&m3v=1&mslice=5&termid=3&playid=1&play=0&ostype=android&hwtype=C1S";
                        this.proxyQuery = "?enc=base64&url=" + Base64.encodeToString(queryurl.getBytes(), Base64.NO_WRAP);
                        this.proxyQuery += "&mediatype=m3u8";
                        this.videoPath = "http://127.0.0.1:" + CdeService.port + "/play" + this.proxyQuery;
                        this.handler.sendEmptyMessage(101);
                    } else {
                        // Without a service handle, the empty path is still reported, but only
                        // after 5 s.
                        this.videoPath = "";
                        this.handler.sendEmptyMessageDelayed(101, 5000);
                    }
                }
            }
        } else {
            if (playPrepName.contains("")) {// by P2P
                if (p2pState == 0) {
                    try {
                        // Takes the text between "channel=" and "&client"; a null result means the
                        // URL carries no channel, so the page-key route is used instead.
                        p2pUrl = FileUtil.substringBetween(playPrepName,8,"channel=","&client");
                        if (p2pUrl == null) {//invalid p2p url
                            videoPath = loadAvaliableUrl();
                            handler.sendEmptyMessage(101);
                        } else {
                            // Hands the channel to the PlayerThread as message 200 and follows it
                            // with message 300 after 200 ms; no 101 is sent on this route.
                            Message msg = Message.obtain();
                            msg.what = 200;
                            msg.arg1 = 200;
                            msg.obj = p2pUrl;
                            deliverThread.getHandler().sendMessage(msg);
                            deliverThread.getHandler().sendEmptyMessageDelayed(300, 200);
                        }
                    } catch (Exception e) {
                        Log.d("hyhlive", "cntv catch (Exception e)");
                        videoPath = "";
                        handler.sendEmptyMessage(101);
                    }
                } else if (p2pState == 2) {
                    // In state 2, message 6 is re-sent after 2 s; in state 3 it is sent at once.
                    // Both states fall back to the page-key route.
                    handler.sendEmptyMessageDelayed(6, 2000);
                    videoPath = loadAvaliableUrl();
                    handler.sendEmptyMessage(101);
                } else if (p2pState == 3) {
                    handler.sendEmptyMessage(6);
                    videoPath = loadAvaliableUrl();
                    handler.sendEmptyMessage(101);
                } else {
                    videoPath = loadAvaliableUrl();
                    handler.sendEmptyMessage(101);
                }
            } else {// by cntv
                // CNTV API URLs return JSON that parseCntvApi reduces to one HLS address.
                if (playPrepName.contains("vdn.apps.cntv.cn/api/getLiveUrlCommonApi")) {
                    this.videoPath = LivePlayer.parseCntvApi(playPrepName);
                    this.handler.sendEmptyMessage(101);
                } else {
                    // Any other URL is played as given, apart from the one host that is mapped to
                    // an empty path.
                    try {
                        this.videoPath = playPrepName;
                        if (playPrepName.contains("myott.vipsinaapp.com")) {
                            this.videoPath = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.videoPath = "";
                    }
                    this.handler.sendEmptyMessage(101);
                }
            }
        }
        return 0;
    }

    public static void reportFav(Context context) {
        MobclickAgent.onEvent(context, "checkfav");
    }

    /**
     * Fetches the API reply with a 5 s timeout and prefers the "ipad" address over the "iphone"
     * one; do/while(false) lets break skip the second lookup. It returns "" if the reply is
     * missing or not JSON.
     */
    private static String parseCntvApi(String apiUrl){
        String newurl = "";
        String strapi = FileUtil.httpGet(apiUrl, "utf-8", 5000);
        do {
            try {
                try {
                    JSONObject json = new JSONObject(strapi);
                    // optString yields "" for a missing key, so an absent field simply falls
                    // through to the next choice.
                    String livehlsurl = json.optString("ipad");
                    if(!FileUtil.isEmpty(livehlsurl)){
                        newurl = livehlsurl;
                        break;
                    }
                    livehlsurl = json.optString("iphone");
                    if(!FileUtil.isEmpty(livehlsurl)){
                        newurl = livehlsurl;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.i("hyhlive", "cntv1 failed");
            }
        } while (false);
        return newurl;
    }

    public static void reportBoot(Context context) {
        MobclickAgent.onEvent(context, "checkboot");
    }

    private static String extractStreamId(String playPrepName) {
        String streamId = "";
        if (FileUtil.isEmpty(playPrepName)) {
            streamId = "";
        } else if (playPrepName.indexOf("letv://stream_id=") >= 0) {
            streamId = playPrepName.replace("letv://stream_id=", "");
        } else if (playPrepName.indexOf("letv1://stream_id=") >= 0) {
            streamId = playPrepName.replace("letv1://stream_id=", "");
        } else {
            try {
                // 10 is the length of "stream_id=". If "&tag" comes before it, substring throws
                // and the empty id is kept.
                int begin = playPrepName.indexOf("stream_id=");
                int end = playPrepName.indexOf("&tag");
                if (begin >= 0 && end >= 0) {
                    streamId = playPrepName.substring(begin + 10, end);
                }
            } catch (Exception e) {
            }
        }
        return streamId;
    }

    public static CBoxP2P getP2PClient() {
        return p2pClient;
    }

    /**
     * Reads the "nodelist" array, strips ":443" and ":8080" from each location and returns the
     * first. A missing or empty array gives "".
     */
    private static String parseNodeList(String cdnnodelist) {
        String nodeurl = "";
        try {
            JSONObject json = new JSONObject(cdnnodelist);
            JSONArray nodelist = json.getJSONArray("nodelist");
            if (nodelist.length() <= 0) {
                Log.e("hyhlive", "parser json err");
            } else {
                String[] locationlist = new String[nodelist.length()];
                for (int i = 0; i < nodelist.length(); i++) {
                    locationlist[i] = nodelist.getJSONObject(i).getString("location").replace("", "").replace(":443", "").replace(":8080", "");
                }
                nodeurl = locationlist[0];
            }
        } catch (Exception ex) {
            Log.e("hyhlive", "parser json err 1");
        }
        return nodeurl;
    }

    /**
     * Fetches and caches the current page in pageHtml, rebuilds avaliableKeys from the URL's
     * avaliableKey parameter and tries the first key; playNextKey later reuses this cache without
     * fetching again.
     */
    private String loadAvaliableUrl() {
        String cntvkey = "";
        do {
            try {
                this.pageHtml = FileUtil.fetchPage(this.currentUrl, "utf-8");
                String keylist = FileUtil.getQueryParam(this.currentUrl, "avaliableKey");
                if(FileUtil.isEmpty(keylist)) keylist = "";
                if (null == this.avaliableKeys) {
                    this.avaliableKeys = new ArrayList<String>();
                } else {
                    this.avaliableKeys.clear();
                }
                String[] keys = keylist.split("");
                // If the split yields no pieces, the whole parameter is kept as a single key, so
                // index 0 below always exists.
                if(keys.length==0){
                    this.avaliableKeys.add(keylist);
                }else{
                    for(int i=0;i<keys.length;i++) {
                        this.avaliableKeys.add(keys[i]);
                    }

                }
                this.urlIndex = 0;
                cntvkey = parseCntvUrl(this.pageHtml, this.avaliableKeys.get(this.urlIndex));
            }catch (Exception e){
                e.printStackTrace();
            }
        }while (false);
        return cntvkey;

    }

    // Tries the next available key of the current page; returns -1 when none is left.
    int playNextKey() {
        // Advances only while another key remains; with 3 keys, two calls move urlIndex 0→1→2 and
        // the third returns -1. The page is not fetched again.
        if (currentUrl.contains("avaliableKey=") && avaliableKeys != null && urlIndex < avaliableKeys.size() - 1) {
            urlIndex++;
            videoPath = parseCntvUrl(pageHtml, avaliableKeys.get(urlIndex));
            handler.sendEmptyMessage(101);
            return 0;
        }
        // Once the keys run out the cache is dropped, so later calls keep returning -1 until
        // loadAvaliableUrl refills it.
        pageHtml = "";
        urlIndex = 0;
        if (avaliableKeys != null) {
            avaliableKeys.clear();
        }
        return -1;
    }

    /**
     * Returns -1 only for an empty URL; otherwise it returns 0, including when loading is refused
     * or an exception is swallowed.
     */
    public final int play(String url, boolean dismissMenu, int delay) {
        int ret = 0;
        if (this.playerContainer.getVisibility() != View.VISIBLE) {
            this.playerContainer.setVisibility(View.VISIBLE);
        }
        // Cancels any 101 still queued from the previous channel before the new load is scheduled.
        this.handler.removeMessages(101);
        // A decoder switch flagged earlier is applied here, before the new stream starts.
        if (this.pendingSwitch) {
            this.pendingSwitch = false;
            changeDecoder("");
        }
        if (dismissMenu) {
            BannerOverlay.getInstance().onTick(0);
        }
        // Channel and class indexes are saved before the URL check, so even a failed play records
        // the selection.
        Prefs.getInstance().putInt("channelposition", ChannelManager.getInstance().channelIndex);
        Prefs.getInstance().putInt("classposition", ChannelManager.getInstance().classIndex);
        if (FileUtil.isEmpty(url)) {
            ret = -1;
            Log.e("hyhlive", "play url null");
        } else {
            try {
                // When the schedule reports the source hidden, playback is stopped and a toast
                // tells the user to pick another channel; nothing is loaded.
                if(ChannelSchedule.refreshHidden(false)){
                    this.currentPlayer.b();
                    ToastUtil.showLong("节目源已失效,请选择观看其他频道...");
                    Log.i("hyhlive", "source failed");
                }else {
                    // Cleared so that code still running for the old channel sees no current URL
                    // until resolveAndPlay sets the new one.
                    this.currentUrl = "";//New Url has come. need reset flag
                    this.streamId = "";
                    this.deliverThread.scheduleLoad(url, delay);
                    instance.showLoading(true);//show loading animation
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Each call first cancels the pending 100, 102 and 105 messages. Showing then restarts those
     * timers, with 105 after 6 s and the loading timeout after 19 s. Without an activity, only the
     * cancelling happens.
     */
    public final void showLoading(Boolean show) {
        if (handler.hasMessages(100)) {
            handler.removeMessages(100);
        }
        if (handler.hasMessages(102)) {
            handler.removeMessages(102);
        }
        if (handler.hasMessages(105)) {
            handler.removeMessages(105);
        }
        if (activity != null) {
            TextView loadText = activity.findViewById(R.id.load_text);
            if (show) {
                try {
                    // The animation restarts if the view was hidden or was showing an info text.
                    if (loadingView.getVisibility() != View.VISIBLE || loadingState == 100) {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingState = 0;
                        LoadingAnimation.start(loadText);
                    }
                } catch (Exception e) {
                }
                handler.sendEmptyMessageDelayed(105, 6000);
                handler.sendEmptyMessageDelayed(100, 19000);// loading timeout
            } else {
                if (loadingView.getVisibility() != View.GONE) {
                    LoadingAnimation.stop();
                    loadingView.setVisibility(View.GONE);
                }
                infoText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Cancels 100 and 102 but not 105. The text is written only when the view is currently hidden,
     * so an already visible loading screen keeps its own text.
     */
    public final void showInfo(Boolean isshow,String msginfo) {
        if (handler.hasMessages(100)) {
            handler.removeMessages(100);
        }
        if (handler.hasMessages(102)) {
            handler.removeMessages(102);
        }
        if (activity != null) {
            TextView loadText = activity.findViewById(R.id.load_text);
            if (isshow) {
                if (loadingView.getVisibility() != View.VISIBLE) {
                    loadingView.setVisibility(View.VISIBLE);
                    try{
                        loadText.setText(msginfo);
                        loadingState = 100;
                    } catch (Exception e) {}
                }
            } else {
                if (loadingView.getVisibility() != View.GONE) {
                    loadingView.setVisibility(View.GONE);
                    try {
                        loadText.setText("");
                        loadingState = 0;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the requested decoder is already in use or the players were never built.
     * Unlike switchDecoder, it does not save the preference or restart the channel, and it carries
     * the aspect-ratio setting over to the new view.
     */
    public final void changeDecoder(String mDecoder) {
        if (!currentPlayer.getdecodertype().equals(mDecoder) && swPlayer != null) {
            boolean aspectRatioAuto = currentPlayer.get_aspect_ratio_original();
            currentPlayer.setVideoPath("http://www.baidu.com");
            currentPlayer.b();
            playerContainer.removeAllViews();
            if (mDecoder.equals("")) {
                playerContainer.addView(swPlayer);
                currentPlayer = swPlayer;
            } else if (mDecoder.equals("")) {
                playerContainer.addView(hwPlayer);
                currentPlayer = hwPlayer;
            }
            currentPlayer.set_aspect_ratio_original(aspectRatioAuto);
        }
    }

    /**
     * Toggles between the two decoders, saves the choice as the decodertype preference so init
     * picks it next time, swaps the attached view and then asks ChannelManager to restart playback
     * on the current channel.
     */
    public final void switchDecoder() {
        String mDecoder = "";
        if (currentPlayer.getdecodertype().equals("")) {
            mDecoder = "";
            // An analytics event is recorded only when switching away from the first decoder type.
            try {
                MobclickAgent.onEvent(activity, "checkdecode");
            } catch (Exception y) {
            }
        } else {
            mDecoder = "";
        }
        LivePlayer mplayer = LivePlayer.getInstance();
        d newPlayer;
        if (mplayer.swPlayer == null) {
            newPlayer = mplayer.currentPlayer;
        } else {
            boolean aspectRatioAuto = mplayer.currentPlayer.get_aspect_ratio_original();
            Prefs.getInstance().putString("decodertype", mDecoder);
            mplayer.currentPlayer.b();
            mplayer.playerContainer.removeAllViews();
            if (mDecoder.equals("")) {
                mplayer.playerContainer.addView(mplayer.swPlayer);
                mplayer.currentPlayer = mplayer.swPlayer;
            } else if (mDecoder.equals("")) {
                mplayer.playerContainer.addView(mplayer.hwPlayer);
                mplayer.currentPlayer = mplayer.hwPlayer;
            }
            mplayer.currentPlayer.set_aspect_ratio_original(aspectRatioAuto);
            newPlayer = mplayer.currentPlayer;
        }
        this.currentPlayer = newPlayer;
        ChannelManager.getInstance().switchChannel(0, 10, 1);
    }

    /**
     * Stops whatever is feeding the player: the P2P channel, the player itself and the local CDE
     * proxy. Each step catches its own errors, so a failure in one does not skip the others.
     */
    public final void stopPlay(String pCurrentUrl) {
        // p2pUrl is cleared afterwards, so a second call does not stop and finish the same channel
        // twice.
        if (p2pState == 0 && p2pUrl != null) {
            try {
                p2pClient.StopChannel();
                p2pClient.P2PFinish(p2pUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            p2pUrl = null;
        }
        try {
            if (currentPlayer.isPlaying()) {
                // && binds before ||, so the pCurrentUrl test alone is enough, while the videoPath
                // check applies only to the currentUrl test.
                if (pCurrentUrl.contains("") || currentUrl.contains("") && !videoPath.contains("baidu")) {
                    currentPlayer.b();
                }
            }
        } catch (Exception bg) {
            Log.e("hyhlive", "stopplay error");
        }
        try {
            if (CdeService.port > 0) {
                CdeService.stopPlay();
            }
        } catch (Exception e) {
            Log.e("hyhlive", "stop error");
        }
    }

    /**
     * The new value is saved as aspect_ratio_auto, so init applies it to both players next time.
     */
    public final void toggleAspectRatio() {
        if (currentPlayer.get_aspect_ratio_original()) {
            currentPlayer.set_aspect_ratio_original(false);
        } else {
            currentPlayer.set_aspect_ratio_original(true);
        }
        Prefs.getInstance().putBoolean("aspect_ratio_auto", currentPlayer.get_aspect_ratio_original());
    }

    public final boolean isAspectRatioOriginal() {
        return currentPlayer.get_aspect_ratio_original();
    }

    /**
     * released is set first, so initP2P starts no client even if it runs during or after teardown.
     * The rest runs only while an activity is bound, which makes a second call a no-op.
     */
    public final void release() {
        released = true;
        if (activity != null) {
            p2pState = 3;
            if (deliverThread != null) {
                // Pending work is cancelled and message 6 removed before the thread stops, so no
                // new load is started during shutdown.
                deliverThread.cancelPending();
            }
            handler.removeMessages(6);
            if (refreshTimer != null) {
                refreshTimer.cancel();
                // Nulled so the next init creates and schedules a new watchdog timer.
                refreshTimer = null;
            }
            if (deliverThread != null) {
                deliverThread.release();
                try {
                    // join blocks the caller until the PlayerThread has ended, so it is gone
                    // before the activity reference is dropped.
                    deliverThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                deliverThread = null;
            }
            activity = null;
            currentUrl = "";
        }
    }
}
