/*
 * Lists one int constant for each string resource. Passing one of these to a string lookup returns
 * its text, so code can name text without embedding it. The 66 fields hold 2131165184 to
 * 2131165249 without gaps or repeats, rising in the same order as their names.
 */
package com.caltevel.live;

/**
 * Names are in character-code order, so every name starting with uppercase UM comes first.
 * UMAppUpdate has the lowest value, 2131165184, and UMUpdateTitle, at 2131165197, sits just before
 * action_settings at 2131165198.
 */
public final class R$string {
    public static final int UMAppUpdate = 2131165184;
    public static final int UMBreak_Network = 2131165185;
    public static final int UMDialog_InstallAPK = 2131165186;
    public static final int UMGprsCondition = 2131165187;
    public static final int UMIgnore = 2131165188;
    public static final int UMNewVersion = 2131165189;
    public static final int UMNotNow = 2131165190;
    public static final int UMTargetSize = 2131165191;
    public static final int UMToast_IsUpdating = 2131165192;
    public static final int UMUpdateCheck = 2131165193;
    public static final int UMUpdateContent = 2131165194;
    public static final int UMUpdateNow = 2131165195;
    public static final int UMUpdateSize = 2131165196;
    public static final int UMUpdateTitle = 2131165197;
    public static final int action_settings = 2131165198;
    /**
     * app_exit, app_exit_kepp and app_exit_out are three separate strings, at 2131165199,
     * 2131165200 and 2131165201.
     */
    public static final int app_exit = 2131165199;
    public static final int app_exit_kepp = 2131165200;
    public static final int app_exit_out = 2131165201;
    public static final int app_name = 2131165202;
    public static final int app_will_exit = 2131165203;
    public static final int boot_launch = 2131165204;
    public static final int bootnoopen = 2131165205;
    public static final int bootopen = 2131165206;
    public static final int cde_contact_us = 2131165207;
    public static final int contact_us = 2131165208;
    public static final int dbup_details = 2131165209;
    public static final int dbup_download_err = 2131165210;
    public static final int dbup_download_mk_err = 2131165211;
    public static final int dbup_downloading_mk = 2131165212;
    public static final int dbup_retry = 2131165213;
    public static final int dbup_right_away = 2131165214;
    public static final int dbup_size = 2131165215;
    public static final int dbup_to_market = 2131165216;
    public static final int dbup_up_to_newest = 2131165217;
    public static final int dbup_version = 2131165218;
    public static final int dialog_title_ad = 2131165219;
    public static final int dialog_title_exit = 2131165220;
    public static final int dialog_title_no = 2131165221;
    public static final int dialog_title_yes = 2131165222;
    public static final int dummy_button = 2131165223;
    public static final int fav = 2131165224;
    public static final int hello_world = 2131165225;
    /**
     * help_msg and shengming (2131165226 and 2131165231) share names with fields in R$id. These
     * are text ids, not view ids, and the numbers differ.
     */
    public static final int help_msg = 2131165226;
    public static final int lastchannel = 2131165227;
    public static final int nextchannel = 2131165228;
    public static final int noepginfo = 2131165229;
    public static final int please_wait = 2131165230;
    public static final int shengming = 2131165231;
    public static final int title_activity_main = 2131165232;
    public static final int title_exit_app = 2131165233;
    /**
     * umeng_common_action_cancel through umeng_common_start_patch_notification fill 2131165234 to
     * 2131165248, fifteen consecutive values. The UM-prefixed entries sit apart at 2131165184 to
     * 2131165197, because uppercase names sort first.
     */
    public static final int umeng_common_action_cancel = 2131165234;
    public static final int umeng_common_action_continue = 2131165235;
    public static final int umeng_common_action_info_exist = 2131165236;
    public static final int umeng_common_action_pause = 2131165237;
    public static final int umeng_common_download_failed = 2131165238;
    public static final int umeng_common_download_finish = 2131165239;
    public static final int umeng_common_download_notification_prefix = 2131165240;
    public static final int umeng_common_icon = 2131165241;
    public static final int umeng_common_info_interrupt = 2131165242;
    public static final int umeng_common_network_break_alert = 2131165243;
    public static final int umeng_common_patch_finish = 2131165244;
    public static final int umeng_common_pause_notification_prefix = 2131165245;
    public static final int umeng_common_silent_download_finish = 2131165246;
    public static final int umeng_common_start_download_notification = 2131165247;
    public static final int umeng_common_start_patch_notification = 2131165248;
    /**
     * Last by name and highest in value, at 2131165249.
     */
    public static final int version_exit_app = 2131165249;

    public R$string() {
    }
}
