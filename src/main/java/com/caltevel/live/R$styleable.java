/*
 * Groups attribute ids into arrays for reading custom view attributes, with int constants giving
 * each attribute's position in its array. Each index matches its array: RoundProgressBar[6] is
 * 2130771993, which is R$attr.max, so RoundProgressBar_max is 6.
 */
package com.caltevel.live;

public final class R$styleable {
    public static final int[] RoundProgressBar = new int[]{2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995};
    public static final int RoundProgressBar_max = 6;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_style = 8;
    public static final int RoundProgressBar_text = 5;
    public static final int RoundProgressBar_textColor = 3;
    public static final int RoundProgressBar_textIsDisplayable = 7;
    public static final int RoundProgressBar_textSize = 4;
    /**
     * SmartImageView lists onLoading and then onFail (2130771996 and 2130771997), hence indexes 0
     * and 1. The next array likewise puts adSize (2130771998) at 0 and adId (2130771999) at 1.
     */
    public static final int[] SmartImageView = new int[]{2130771996, 2130771997};
    public static final int SmartImageView_onFail = 1;
    public static final int SmartImageView_onLoading = 0;
    public static final int[] com_baidu_mobads_AdView = new int[]{2130771998, 2130771999};
    public static final int com_baidu_mobads_AdView_adId = 1;
    public static final int com_baidu_mobads_AdView_adSize = 0;

    public R$styleable() {
    }
}
