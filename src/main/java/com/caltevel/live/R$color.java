/*
 * Names each color resource with an int constant. There are 38 fields and 38 distinct values, from
 * 2131230720 to 2131230757. Because no two values repeat, any set of them can serve as the case
 * labels of one switch.
 */
package com.caltevel.live;

/**
 * Entries follow name order with consecutive values, from auto_bg_more_button at 2131230720 up to
 * yp_yellow at 2131230756. The one exception is marked below.
 */
public final class R$color {
    public static final int auto_bg_more_button = 2131230720;
    public static final int auto_textcolor = 2131230721;
    public static final int black = 2131230722;
    public static final int black_20 = 2131230723;
    public static final int black_40 = 2131230724;
    public static final int black_50 = 2131230725;
    public static final int black_60 = 2131230726;
    public static final int black_80 = 2131230727;
    public static final int black_90 = 2131230728;
    public static final int black_bgground_light_disabled = 2131230729;
    public static final int blue = 2131230730;
    public static final int dark_theme_text = 2131230731;
    public static final int gray = 2131230732;
    public static final int gray20 = 2131230733;
    public static final int gray40 = 2131230734;
    public static final int gray60 = 2131230735;
    public static final int gray80 = 2131230736;
    public static final int green = 2131230737;
    public static final int holo_blue_bright = 2131230738;
    public static final int ics = 2131230739;
    public static final int light_theme_text = 2131230740;
    public static final int lightyellow = 2131230741;
    public static final int maintext = 2131230742;
    public static final int red = 2131230743;
    /**
     * selector_exit_prompt breaks the run: it sorts between red and separator_gray, yet it holds
     * the highest value, 2131230757. R$drawable has a field with the same name and value
     * 2130837564, so the class qualifier decides which resource a call gets.
     */
    public static final int selector_exit_prompt = 2131230757;
    public static final int separator_gray = 2131230744;
    public static final int transparent = 2131230745;
    public static final int transparent_black = 2131230746;
    /**
     * white and white_0 also appear in R$drawable, as 2130837614 and 2130837615. The color
     * constants and the drawable constants are separate and not interchangeable.
     */
    public static final int white = 2131230747;
    public static final int white_0 = 2131230748;
    public static final int white_20 = 2131230749;
    public static final int white_30 = 2131230750;
    public static final int white_40 = 2131230751;
    public static final int white_50 = 2131230752;
    public static final int white_60 = 2131230753;
    public static final int white_70 = 2131230754;
    public static final int yellow = 2131230755;
    public static final int yp_yellow = 2131230756;

    public R$color() {
    }
}
