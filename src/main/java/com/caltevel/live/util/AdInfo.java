package com.caltevel.live.util;

import java.io.Serializable;

/** One ad of configapp.json (splash/banner) or exitad.json (exit dialog). Times in ms since 1970. */
public final class AdInfo implements Serializable {
    public int id;
    public String title;
    public String subtitle;
    public String dlTitle;
    public String dlSubtitle;
    public String bgUrl;
    public String apkUrl;
    public String apkPackage;
    /** Byte size of the image at bgUrl. */
    public long size;
    public long startTime;
    public long endTime;
    /** Market channels, comma-separated; opposed means every market but these. */
    public String markets;
    public boolean opposed;
    public String areas;
    /** How long the splash shows the ad, in ms. */
    public int viewTime;
    public int force;
    public boolean check;
    public int timeout;
    public int loop;
}
