/*
 * Gives each custom attribute a named int constant, so code can refer to an attribute by name
 * rather than by a bare number. Each field is a constant variable, so Java copies its value into
 * every class that reads it. A changed value here therefore reaches those classes only after they
 * are recompiled. The 32 values run unbroken from 2130771968 to 2130771999, with no repeats.
 */
package com.caltevel.live;

/**
 * Fields are sorted by name, not by value: dialogButton holds the lowest value, 2130771968, while
 * adId, first by name, holds the highest, 2130771999.
 */
public final class R$attr {
    public static final int adId = 2130771999;
    public static final int adSize = 2130771998;
    public static final int dialogButton = 2130771968;
    public static final int dialogButtonDivider = 2130771969;
    public static final int dialogButtonDividers = 2130771970;
    public static final int dialogCheckBox = 2130771971;
    public static final int dialogEditText = 2130771972;
    public static final int dialogGridView = 2130771973;
    public static final int dialogHorizontalProgress = 2130771974;
    public static final int dialogHorizontalProgressMessage = 2130771975;
    public static final int dialogHorizontalProgressText = 2130771976;
    public static final int dialogIcon = 2130771977;
    public static final int dialogListView = 2130771978;
    public static final int dialogMessageText = 2130771979;
    public static final int dialogProgress = 2130771980;
    public static final int dialogProgressText = 2130771981;
    public static final int dialogSubtitleText = 2130771982;
    public static final int dialogTitleDivider = 2130771983;
    public static final int dialogTitleProgress = 2130771984;
    public static final int dialogTitleText = 2130771985;
    public static final int dialogWebView = 2130771986;
    public static final int max = 2130771993;
    public static final int onFail = 2130771997;
    public static final int onLoading = 2130771996;
    /**
     * roundColor through style (2130771987 to 2130771995) are the nine values that
     * R$styleable.RoundProgressBar lists, in this value order rather than name order.
     */
    public static final int roundColor = 2130771987;
    public static final int roundProgressColor = 2130771988;
    public static final int roundWidth = 2130771989;
    public static final int style = 2130771995;
    public static final int text = 2130771992;
    public static final int textColor = 2130771990;
    public static final int textIsDisplayable = 2130771994;
    public static final int textSize = 2130771991;

    public R$attr() {
    }
}
