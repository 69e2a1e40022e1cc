package com.caltevel.live.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.ChannelInfo;
import com.caltevel.live.util.FileUtil;
import com.caltevel.live.util.Prefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channel list. updateJar keeps the fetched channels.json in the files dir; init builds the
 * classes from it without the classes in AppConfig.delClass and the channels in AppConfig.delName
 * (comma-separated names), and the switch methods move through it and play.
 */
public final class ChannelManager {
    static final String FILE = "channels.json";
    public static ChannelManager instance = null;
    public ArrayList<ChannelClass> channelClasses = new ArrayList<ChannelClass>();
    public int classIndex = 0;
    public int channelIndex = 0;
    public int channelNumber = 0;
    public FavoriteDb favDb;
    public ServerThread serverThread;
    private Context context;
    private Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return instance;
    }

    /** Fetches channels.json and keeps it; when that fails the copy kept before stays in use. */
    public static void updateJar(Context context) {
        try {
            String data = FileUtil.httpGet(AppConfig.configUrl + FILE, "utf-8", 5000);
            new JSONObject(data);
            FileOutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE);
            try {
                out.write(data.getBytes("utf-8"));
            } finally {
                out.close();
            }
        } catch (Exception ignored) {
        }
        LoadStateHolder.getInstance().loaded = true;
    }

    /** Builds the lists from the kept file and restores the saved position; handler gets message 2. */
    public static void init(Activity activity, Handler handler) {
        ChannelManager manager = instance == null ? new ChannelManager() : instance;
        manager.context = activity.getApplicationContext();
        manager.handler = handler;
        if (manager.favDb == null) {
            manager.favDb = new FavoriteDb(manager.context);
        }
        if (manager.serverThread == null) {
            manager.serverThread = new ServerThread(manager);
        }
        manager.setClasses(load(manager.context));
        manager.restorePosition();
        instance = manager;
    }

    static ArrayList<ChannelClass> load(Context context) {
        ArrayList<ChannelClass> classes = new ArrayList<ChannelClass>();
        try {
            InputStream in = context.openFileInput(FILE);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            List<String> delClass = Arrays.asList(AppConfig.delClass.split(","));
            List<String> delName = Arrays.asList(AppConfig.delName.split(","));
            JSONArray jsonClasses = new JSONObject(bytes.toString("utf-8")).getJSONArray("classes");
            for (int i = 0; i < jsonClasses.length(); i++) {
                JSONObject jsonClass = jsonClasses.getJSONObject(i);
                ChannelClass channelClass = new ChannelClass();
                channelClass.name = jsonClass.getString("name");
                if (delClass.contains(channelClass.name)) {
                    continue;
                }
                JSONArray jsonChannels = jsonClass.getJSONArray("channels");
                for (int j = 0; j < jsonChannels.length(); j++) {
                    JSONObject jsonChannel = jsonChannels.getJSONObject(j);
                    ChannelInfo channel = new ChannelInfo();
                    channel.id = jsonChannel.getString("id");
                    channel.name = jsonChannel.getString("name");
                    JSONArray urls = jsonChannel.getJSONArray("urls");
                    for (int k = 0; k < urls.length(); k++) {
                        channel.urls.add(urls.getString(k));
                    }
                    if (!delName.contains(channel.name) && !channel.urls.isEmpty()) {
                        channel.currentUrl = channel.urls.get(0);
                        channelClass.channels.add(channel);
                    }
                }
                // A class left without channels is dropped, so every class holds a channel.
                if (!channelClass.channels.isEmpty()) {
                    classes.add(channelClass);
                }
            }
        } catch (Exception ignored) {
            // no kept list yet (or it can't be read): no channels
        }
        return classes;
    }

    /** Run by serverThread: rebuilds the lists and hands them to the main thread. */
    void reload() {
        final ArrayList<ChannelClass> classes = load(context);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setClasses(classes);
            }
        });
    }

    /** Takes new lists, staying on the current channel (and its source) when it is still there, else the first. */
    private void setClasses(ArrayList<ChannelClass> classes) {
        ChannelInfo current = getCurrentChannel();
        int number = 0;
        int newClass = 0;
        int newChannel = 0;
        for (int i = 0; i < classes.size(); i++) {
            ArrayList<ChannelInfo> channels = classes.get(i).channels;
            for (int j = 0; j < channels.size(); j++) {
                if (current != null && channels.get(j).id.equals(current.id)) {
                    channels.set(j, current);
                    newClass = i;
                    newChannel = j;
                }
            }
            number += channels.size();
        }
        channelClasses = classes;
        classIndex = newClass;
        channelIndex = newChannel;
        channelNumber = number;
    }

    private boolean isValid(int classIdx, int channelIdx) {
        return classIdx >= 0 && classIdx < channelClasses.size()
                && channelIdx >= 0 && channelIdx < channelClasses.get(classIdx).channels.size();
    }

    /** The position LivePlayer.play saved, or the first channel when it is no longer in the list. */
    private void restorePosition() {
        classIndex = Prefs.getInstance().getInt("classposition", 0);
        channelIndex = Prefs.getInstance().getInt("channelposition", 0);
        if (!isValid(classIndex, channelIndex)) {
            classIndex = 0;
            channelIndex = 0;
        }
    }

    public ChannelInfo getCurrentChannel() {
        return isValid(classIndex, channelIndex) ? channelClasses.get(classIndex).channels.get(channelIndex) : null;
    }

    /**
     * step 0 replays the current channel, 1/-1 plays the next/previous one of the whole list
     * (wrapping), 2 the restored position; with no channels the player handler shows "no list" (2).
     */
    public void switchChannel(int step, int delay, int showBanner) {
        if (channelNumber == 0) {
            handler.sendEmptyMessage(2);
            return;
        }
        if (step == 2) {
            restorePosition();
        } else if (step == 1 || step == -1) {
            channelIndex += step;
            if (channelIndex < 0) {
                classIndex = (classIndex + channelClasses.size() - 1) % channelClasses.size();
                channelIndex = channelClasses.get(classIndex).channels.size() - 1;
            } else if (channelIndex >= channelClasses.get(classIndex).channels.size()) {
                classIndex = (classIndex + 1) % channelClasses.size();
                channelIndex = 0;
            }
        }
        LivePlayer.getInstance().play(getCurrentChannel().currentUrl, showBanner == 1, delay);
    }

    /** Plays the first channel of the next (1) or previous (-1) class, wrapping. */
    public void switchRelative(int dir) {
        if (channelNumber != 0) {
            classIndex = (classIndex + dir + channelClasses.size()) % channelClasses.size();
            channelIndex = 0;
        }
        switchChannel(0, 10, 1);
    }

    public void release() {
        if (serverThread != null) {
            serverThread.release();
            serverThread = null;
        }
    }
}
