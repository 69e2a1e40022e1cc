package com.caltevel.live.channel;

import com.caltevel.live.util.ChannelInfo;

import java.util.ArrayList;

/**
 * One class (group) of the channel list.
 */
public class ChannelClass {
    public String name;
    public ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
}
