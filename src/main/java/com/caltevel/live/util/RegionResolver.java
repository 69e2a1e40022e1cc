package com.caltevel.live.util;

import android.content.Context;

import com.caltevel.live.channel.Codec;

/**
 * Looks a region id up in the region table.
 */
public class RegionResolver {
    /** The region's name, or "" for an id the table does not hold. */
    public String resolve(Context context, String regionId) {
        Codec.loadCodec(context);
        String name = Codec.regions.get(regionId);
        return name == null ? "" : name;
    }
}
