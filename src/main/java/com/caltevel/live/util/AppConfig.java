package com.caltevel.live.util;

/**
 * The app's settings: plain defaults, overwritten at start (package name) and by the online config.
 */
public final class AppConfig {
    /** Base URL of the config server (configapp.json, exitad.json, channels.json); the start sets it. */
    public static String configUrl = "";
    public static String packageName = "";
    public static String splashChannels = "";
    public static String startShop = "";
    public static int adCount = 1;
    public static int adTime = 10;
    public static int adType = 0;
    public static int adFlag = 0;
    public static String adUrl = "";
    public static String videoFrom1 = "";
    public static String videoFrom2 = "";
    public static int videoSort = 0;
    public static int tsDecodeType = 0;
    public static int ppType = 0;
    public static int loogd = 0;
    public static int clickSure = 0;
    public static String secondConfirm = "";
    public static String hkDel = "";
    public static String delClass = "";
    public static String delName = "";
    public static String params = "";
    public static int delay = 0;
    public static int loopCount = 0;
    public static String hiddenType = "";
    /** 0 turns the update check off. */
    public static int updateFlag = 1;
    public static String paramId = "";
    public static String liip = "";
    public static String hideRegion = "";

    private AppConfig() {
    }
}
