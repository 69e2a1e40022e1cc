/*
 * Decides whether the channel now playing should be hidden at this moment, using daily time
 * windows parsed from the JSON in AppConfig.hiddenType. loadSchedule builds the static channels
 * list, and refreshHidden finds nothing until that list exists. refreshHidden matches the current
 * channel by name and stores the answer in that channel's hid flag. When notifyChange is true, it
 * posts message 102 to the player handler each time the flag changes.
 */
package com.caltevel.live.player;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.ChannelInfo;
import com.caltevel.live.util.FileUtil;

/**
 * 频道时段表与隐藏判定。
 */
public final class ChannelSchedule {
    /**
     * Set after the first load attempt even if parsing failed, so every later loadSchedule call
     * returns at once.
     */
    private static Boolean loaded = false;
    private static ArrayList<ScheduleChannel> channels = null;
    private static String date = "";

    /**
     * A channel is hidden only when a slot's source contains today's "MM.dd" text and the current
     * minute lies strictly inside the slot. For 19:30-21:00, with start 1170 and end 1260, minutes
     * 1171 to 1259 qualify, so 19:30 itself does not. Any exception yields false.
     */
    public static Boolean refreshHidden(Boolean notifyChange) {
        Boolean result;
        try {
            ChannelInfo channel = ChannelManager.getInstance().getCurrentChannel();
            if (channel != null && channels != null) {
                Date now = new Date(System.currentTimeMillis());
                String[] hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(now).split(":");
                int nowMinutes = FileUtil.parseInt(hm[0], 0) * 60 + FileUtil.parseInt(hm[1], 0);
                date = new SimpleDateFormat("MM.dd").format(now);
                for (int chIdx = 0; chIdx < channels.size(); ++chIdx) {
                    if (channels.get(chIdx).name.equals(channel.name)) {
                        for (int slotIdx = 0; slotIdx < channels.get(chIdx).slots.size(); ++slotIdx) {
                            if (channels.get(chIdx).slots.get(slotIdx).source.contains(date)
                                    && nowMinutes > channels.get(chIdx).slots.get(slotIdx).startMinute
                                    && nowMinutes < channels.get(chIdx).slots.get(slotIdx).endMinute) {
                                // Message 102 is posted only when the channel was not already
                                // hidden, so repeated checks inside one slot do not trigger
                                // another switch.
                                if (!channel.hid && notifyChange) {
                                    LivePlayer.getInstance().handler.sendEmptyMessage(102);
                                }
                                channel.hid = true;
                                return channel.hid;
                            }
                        }
                        // No slot matched, so a hidden channel becomes visible, again notifying
                        // only when the flag changes.
                        if (channel.hid && notifyChange) {
                            LivePlayer.getInstance().handler.sendEmptyMessage(102);
                        }
                        channel.hid = false;
                    }
                }
                result = channel.hid;
            } else {
                result = false;
            }
        } catch (Exception ignored) {
            result = false;
        }
        return result;
    }

    public static void loadSchedule() {
        if (!loaded) {
            try {
                // The "MM.dd" date of the load day; each check takes the day it runs on.
                date = new SimpleDateFormat("MM.dd").format(new Date());
                channels = new ArrayList<ScheduleChannel>();
                JSONArray jsonArray = new JSONObject(AppConfig.hiddenType).getJSONArray("channels");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ScheduleChannel scheduleChannel = new ScheduleChannel();
                    scheduleChannel.name = jsonObject.getString("name");
                    JSONArray types = jsonObject.getJSONArray("types");
                    scheduleChannel.slots = new ArrayList<TimeSlot>();
                    for (int j = 0; j < types.length(); ++j) {
                        TimeSlot slot = new TimeSlot();
                        // Each entry reads "HH:mm-HH:mm#source", so "19:30-21:00#12.25" gives
                        // start 1170, end 1260 and source "12.25". An entry lacking "#", "-" or
                        // ":" throws an index exception, which the JSONException catch does not
                        // take.
                        String[] parts = types.getString(j).split("#");
                        String[] range = parts[0].split("-");
                        String[] start = range[0].split(":");
                        int startHourMin = FileUtil.parseInt(start[0], 0) * 60;
                        slot.startMinute = FileUtil.parseInt(start[1], 0) + startHourMin;
                        String[] end = range[1].split(":");
                        int endHourMin = FileUtil.parseInt(end[0], 0) * 60;
                        slot.endMinute = FileUtil.parseInt(end[1], 0) + endHourMin;
                        slot.source = parts[1];
                        scheduleChannel.slots.add(slot);
                    }
                    channels.add(scheduleChannel);
                }
            } catch (JSONException ignored) {
            }
            loaded = true;
        }
    }
}
