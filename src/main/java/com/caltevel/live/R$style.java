/*
 * Names each style and theme resource with an int constant, the form that calls applying a theme
 * or style take. The 36 fields are unique and fill 2131099648 to 2131099683 without gaps.
 */
package com.caltevel.live;

/**
 * Values follow name order except for the first two: AppBaseTheme holds 2131099648 and
 * db_update_progressBar_color holds 2131099649. ActionButton, first by name, therefore begins the
 * ordered run at 2131099650.
 */
public final class R$style {
    public static final int ActionButton = 2131099650;
    public static final int AnimBottomAlpha = 2131099651;
    public static final int AppBaseTheme = 2131099648;
    public static final int AppTheme = 2131099652;
    public static final int ChannelListTextView = 2131099653;
    public static final int Dialog = 2131099654;
    /**
     * The Dialog-prefixed styles from DialogBottomButton to DialogWebView fill 2131099655 to
     * 2131099672. Lowercase fields in R$attr have similar names, such as dialogIcon at 2130771977,
     * but those are attribute ids. R$style.DialogIcon, at 2131099662, is a separate style id.
     */
    public static final int DialogBottomButton = 2131099655;
    public static final int DialogButtonDivider = 2131099656;
    public static final int DialogButtonDividers = 2131099657;
    public static final int DialogGridView = 2131099658;
    public static final int DialogHorizontalProgress = 2131099659;
    public static final int DialogHorizontalProgressMessage = 2131099660;
    public static final int DialogHorizontalProgressText = 2131099661;
    public static final int DialogIcon = 2131099662;
    public static final int DialogIndeterminateProgress = 2131099663;
    public static final int DialogListTextView = 2131099664;
    public static final int DialogListView = 2131099665;
    public static final int DialogMessageText = 2131099666;
    public static final int DialogProgressMessage = 2131099667;
    public static final int DialogSubtitle = 2131099668;
    public static final int DialogTitleDivider = 2131099669;
    public static final int DialogTitleProgress = 2131099670;
    public static final int DialogTitleText = 2131099671;
    public static final int DialogWebView = 2131099672;
    public static final int MarqueeTextViewStyle = 2131099673;
    public static final int MyDialogStyle = 2131099674;
    public static final int ScrollableText = 2131099675;
    public static final int Theme_af = 2131099676;
    public static final int Theme_hy = 2131099677;
    public static final int ad_dialog_noTitle = 2131099678;
    public static final int db_update_progressBar_color = 2131099649;
    public static final int detail_horizontal_image = 2131099679;
    public static final int detail_text_style = 2131099680;
    public static final int detail_vertical_image = 2131099681;
    public static final int huanqiugouwuListTextView = 2131099682;
    public static final int search_detail_text_style = 2131099683;

    public R$style() {
    }
}
