/*
 * Gives each view id a named int constant. All 135 fields are distinct and together fill
 * 2131296256 to 2131296390 with no gaps. Because Java rejects duplicate case labels at compile
 * time, that uniqueness lets any of them share one switch. Being constant variables, the values
 * are copied into the classes that read them when those classes compile.
 */
package com.caltevel.live;

/**
 * Names are in character-code order, so the uppercase-initial FILL, FavError, LayoutError,
 * Layoutchannellist and STROKE come before every lowercase name. Values do not follow that order:
 * bootisopen is 2131296355, but bootupPromptText_1, two lines below, is 2131296274. FILL and
 * STROKE hold the two lowest values, 2131296256 and 2131296257.
 */
public final class R$id {
    public static final int FILL = 2131296256;
    public static final int FavError = 2131296280;
    public static final int LayoutError = 2131296279;
    /**
     * Layoutchannellist (2131296277), channellist (2131296278) and channellayout (2131296281) are
     * three separate ids. Java names are case-sensitive, so Layoutchannellist and a lowercase
     * spelling of it would not name the same field.
     */
    public static final int Layoutchannellist = 2131296277;
    public static final int STROKE = 2131296257;
    public static final int bootisopen = 2131296355;
    public static final int bootopenlayout = 2131296354;
    public static final int bootupPromptText_1 = 2131296274;
    public static final int bootupPromptText_2 = 2131296275;
    public static final int btn_exit_prompt = 2131296313;
    public static final int btn_gone = 2131296295;
    public static final int btn_left = 2131296298;
    /**
     * btn_prompt_negative and btn_prompt_positive (2131296308, 2131296309) form one pair.
     * negative_dialog_button and positive_dialog_button (2131296332, 2131296336) form another,
     * with negative_button_divider and neutral_dialog_button between them in value.
     */
    public static final int btn_prompt_negative = 2131296308;
    public static final int btn_prompt_positive = 2131296309;
    public static final int btn_right = 2131296299;
    public static final int buffering_indicator = 2131296263;
    public static final int buffering_msg = 2131296265;
    public static final int buffering_progress = 2131296264;
    public static final int buttonLayout = 2131296388;
    public static final int changedecode = 2131296351;
    public static final int changeratio = 2131296353;
    public static final int changesource = 2131296349;
    public static final int channellayout = 2131296281;
    public static final int channellist = 2131296278;
    public static final int classlist = 2131296276;
    public static final int contentView = 2131296383;
    public static final int content_title = 2131296291;
    public static final int decodelayout = 2131296350;
    public static final int defaultad = 2131296270;
    public static final int dialog_button_divider = 2131296330;
    public static final int dialog_buttons = 2131296331;
    public static final int dialog_listview = 2131296329;
    public static final int dialog_message = 2131296320;
    public static final int dialog_progress_indeterminate = 2131296322;
    public static final int downloaddialog_count = 2131296338;
    public static final int downloaddialog_progress = 2131296337;
    public static final int exit_layout = 2131296271;
    public static final int favlayout = 2131296346;
    public static final int gdtbannerad = 2131296259;
    /**
     * help_msg (2131296266) shares its name with R$string.help_msg (2131165226). The numbers
     * differ, so the view id and the text resource cannot stand in for each other.
     */
    public static final int help_msg = 2131296266;
    /**
     * The four horizontal_progress_ ids are consecutive, 2131296325 to 2131296328, but in the
     * order bar, percent, count, message, which is not their name order.
     */
    public static final int horizontal_progress_bar = 2131296325;
    public static final int horizontal_progress_count = 2131296327;
    public static final int horizontal_progress_message = 2131296328;
    public static final int horizontal_progress_percent = 2131296326;
    public static final int huanqiugouwuSale = 2131296284;
    public static final int icont = 2131296365;
    public static final int imagead = 2131296267;
    public static final int imagehaomaishou = 2131296268;
    public static final int imageugo = 2131296269;
    public static final int iv_dialog_exit_bg = 2131296303;
    public static final int iv_exit_ad = 2131296301;
    public static final int iv_exit_prompt = 2131296311;
    public static final int label = 2131296285;
    public static final int last_name = 2131296361;
    public static final int last_title = 2131296360;
    public static final int layout_dialog_title = 2131296314;
    public static final int layout_dialog_view = 2131296318;
    public static final int layout_horizontal_progress = 2131296324;
    public static final int layout_indeterminate_progress = 2131296321;
    public static final int linearoutad = 2131296364;
    public static final int material_background = 2131296382;
    public static final int message_content_root = 2131296385;
    public static final int message_content_view = 2131296386;
    /**
     * name is 2131296283 and notification_name is 2131296340. The short field is its own id, not
     * an alias for the longer names.
     */
    public static final int name = 2131296283;
    public static final int negative_button_divider = 2131296333;
    public static final int negative_dialog_button = 2131296332;
    public static final int neutral_dialog_button = 2131296334;
    public static final int next_name = 2131296363;
    public static final int next_title = 2131296362;
    public static final int notification_logo = 2131296339;
    public static final int notification_name = 2131296340;
    public static final int notification_progress = 2131296341;
    public static final int notification_progressbar = 2131296342;
    public static final int number = 2131296343;
    public static final int pageRootLayout = 2131296273;
    public static final int pgname = 2131296357;
    public static final int pgnumber = 2131296356;
    public static final int positive_button_divider = 2131296335;
    public static final int positive_dialog_button = 2131296336;
    public static final int programbar = 2131296272;
    public static final int progress_indeterminate_message = 2131296323;
    public static final int promptmessage = 2131296366;
    public static final int ratiolayout = 2131296352;
    public static final int relative_dialog_exit_layout = 2131296304;
    public static final int relative_prompt_layout = 2131296310;
    public static final int relative_recommend = 2131296312;
    public static final int rl_bottom = 2131296297;
    public static final int rl_main = 2131296287;
    public static final int rl_top = 2131296288;
    public static final int rl_windo = 2131296286;
    public static final int scroll_dialog_message = 2131296319;
    public static final int setfav = 2131296347;
    /**
     * shengming (2131296262) and shengminglayout (2131296261) are view ids. R$string.shengming, at
     * 2131165231, is a different constant.
     */
    public static final int shengming = 2131296262;
    public static final int shengminglayout = 2131296261;
    public static final int source = 2131296358;
    public static final int sourcelayout = 2131296348;
    public static final int spalshoutad = 2131296258;
    public static final int subtitle_text = 2131296317;
    public static final int system_date = 2131296359;
    /**
     * title (2131296384), title_text (2131296316), content_title (2131296291) and
     * umeng_common_title (2131296372) are four distinct ids, so a lookup finds only the view
     * tagged with that exact one.
     */
    public static final int title = 2131296384;
    public static final int title_divider = 2131296315;
    public static final int title_text = 2131296316;
    public static final int tv_content = 2131296292;
    public static final int tv_divider = 2131296290;
    public static final int tv_exit_ad_time = 2131296302;
    public static final int tv_prompt_content = 2131296307;
    public static final int tv_prompt_title = 2131296305;
    public static final int tv_prompt_version = 2131296306;
    public static final int tv_size = 2131296294;
    public static final int tv_title = 2131296289;
    public static final int tv_ts = 2131296296;
    public static final int tv_version = 2131296293;
    public static final int tvno = 2131296282;
    /**
     * The umeng_ ids take 15 consecutive values, 2131296367 to 2131296381, but not in name order:
     * umeng_common_icon_view is lowest, and umeng_update_id_ignore is highest.
     */
    public static final int umeng_common_icon_view = 2131296367;
    public static final int umeng_common_notification = 2131296371;
    public static final int umeng_common_notification_controller = 2131296368;
    public static final int umeng_common_progress_bar = 2131296374;
    public static final int umeng_common_progress_text = 2131296373;
    public static final int umeng_common_rich_notification_cancel = 2131296370;
    public static final int umeng_common_rich_notification_continue = 2131296369;
    public static final int umeng_common_title = 2131296372;
    public static final int umeng_update_content = 2131296377;
    public static final int umeng_update_id_cancel = 2131296380;
    public static final int umeng_update_id_check = 2131296378;
    public static final int umeng_update_id_close = 2131296376;
    public static final int umeng_update_id_ignore = 2131296381;
    public static final int umeng_update_id_ok = 2131296379;
    public static final int umeng_update_wifi_indicator = 2131296375;
    public static final int update_progress_bar = 2131296300;
    /**
     * updatedialog_no and updatedialog_yes hold the two highest values, 2131296389 and 2131296390,
     * just above buttonLayout at 2131296388 and updatedialog_text_changelog at 2131296387.
     */
    public static final int updatedialog_no = 2131296389;
    public static final int updatedialog_text_changelog = 2131296387;
    public static final int updatedialog_yes = 2131296390;
    public static final int verlayout = 2131296344;
    public static final int vertext = 2131296345;
    /**
     * video_view sorts last by name, yet its value, 2131296260, is the fifth lowest in the class.
     */
    public static final int video_view = 2131296260;

    public R$id() {
    }
}
