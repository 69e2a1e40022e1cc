/*
 * Maps every drawable resource name to an int constant, the form that drawable-loading calls take
 * in place of a name. No two of the 112 fields share a value. The values form two separate
 * ascending runs, each following name order on its own, rather than one run across the whole list.
 * Each field is a constant variable, so its number is copied into every class that reads it, and a
 * changed value reaches those classes only when they are recompiled.
 */
package com.caltevel.live;

/**
 * Run one covers 88 fields, from ad at 2130837504 through yw_1222_0335 at 2130837591. Run two
 * covers 24 fields, from bg_item_number_keybord at 2130837592 through white_0 at 2130837615.
 * Because the two runs are interleaved by name, neighbouring lines can be far apart:
 * bg_button_pressed is 2130837508, yet the next field, bg_item_number_keybord, is 2130837592.
 */
public final class R$drawable {
    public static final int ad = 2130837504;
    public static final int animation_exit_adbutton = 2130837505;
    public static final int animation_exit_prompt = 2130837506;
    public static final int bg_button_normal = 2130837507;
    public static final int bg_button_pressed = 2130837508;
    /**
     * Opens run two at 2130837592, exactly one above yw_1222_0335, which closes run one.
     * btn_focused, btn_normal and the other second-run fields continue upward from here in name
     * order.
     */
    public static final int bg_item_number_keybord = 2130837592;
    public static final int bg_progress = 2130837509;
    public static final int border_style = 2130837510;
    public static final int btn_focused = 2130837593;
    public static final int btn_normal = 2130837594;
    public static final int btn_plugin_update_focused = 2130837595;
    public static final int btn_plugin_update_normal = 2130837596;
    public static final int btn_plugin_update_pressed = 2130837597;
    public static final int btn_pressed = 2130837598;
    public static final int button = 2130837511;
    public static final int buttontextcolor = 2130837512;
    public static final int db_update_app_list_focus = 2130837513;
    public static final int db_update_app_popup_bg = 2130837514;
    public static final int db_update_app_popup_bt = 2130837515;
    public static final int db_update_app_popup_bt_focus = 2130837516;
    public static final int db_update_app_progress1 = 2130837517;
    public static final int db_update_app_progress2 = 2130837518;
    /**
     * pulldown_1, pulldown_2 and pulldown_3 hold 2130837519, 2130837520 and 2130837521, so the
     * suffix and the value rise together. Code that needs them in sequence is clearer when it
     * lists the three fields than when it adds an offset to the first.
     */
    public static final int db_update_app_pulldown_1 = 2130837519;
    public static final int db_update_app_pulldown_2 = 2130837520;
    public static final int db_update_app_pulldown_3 = 2130837521;
    public static final int db_update_app_skip_bt = 2130837522;
    public static final int db_update_app_skip_bt_focus = 2130837523;
    public static final int db_update_bg_update_btn = 2130837524;
    public static final int db_update_bg_update_btn_gone = 2130837525;
    public static final int db_update_progress_color_horizontal = 2130837526;
    public static final int db_update_pull_down_bg = 2130837527;
    public static final int db_update_scrollbar = 2130837528;
    public static final int dblogo = 2130837529;
    public static final int detail_play_bg = 2130837599;
    public static final int dialog_bg = 2130837530;
    public static final int dialog_full_holo_dark = 2130837531;
    public static final int drawable_9ECBCBCB = 2130837600;
    public static final int drawable_black_90 = 2130837601;
    public static final int episode_normal = 2130837602;
    public static final int episode_watched = 2130837603;
    public static final int exit_progress_vertical = 2130837532;
    public static final int favoff = 2130837533;
    public static final int favon = 2130837534;
    public static final int grid_title_bg_focused = 2130837604;
    public static final int grid_title_bg_normal = 2130837605;
    public static final int ic_exit_prompt_focused = 2130837535;
    public static final int ic_exit_prompt_left = 2130837536;
    public static final int ic_exit_prompt_normal = 2130837537;
    public static final int ic_exit_prompt_right = 2130837538;
    public static final int ic_launcher = 2130837539;
    public static final int list_focused_holo = 2130837540;
    public static final int list_longpressed_holo = 2130837541;
    public static final int list_pressed_holo_dark = 2130837542;
    public static final int list_selector_background_transition_holo_dark = 2130837543;
    public static final int list_selector_disabled_holo_dark = 2130837544;
    public static final int list_selector_holo_dark = 2130837545;
    public static final int listview_focused = 2130837606;
    public static final int listview_selector_focused = 2130837607;
    public static final int listview_selector_pressed = 2130837608;
    public static final int loading = 2130837546;
    public static final int material_card = 2130837547;
    public static final int notification_template_icon_bg = 2130837609;
    public static final int play_seek_bar_background = 2130837610;
    public static final int play_seek_bar_second_progress = 2130837611;
    public static final int progress_bg_holo_dark = 2130837548;
    public static final int progress_horizontal_holo_dark = 2130837549;
    public static final int progress_indeterminate_horizontal_holo_dark = 2130837550;
    public static final int progress_primary_holo = 2130837551;
    public static final int progress_secondary_holo = 2130837552;
    /**
     * The eight progressbar_indeterminate_holo entries take 2130837553 through 2130837560, one
     * apart each, with holo1 lowest and holo8 highest.
     */
    public static final int progressbar_indeterminate_holo1 = 2130837553;
    public static final int progressbar_indeterminate_holo2 = 2130837554;
    public static final int progressbar_indeterminate_holo3 = 2130837555;
    public static final int progressbar_indeterminate_holo4 = 2130837556;
    public static final int progressbar_indeterminate_holo5 = 2130837557;
    public static final int progressbar_indeterminate_holo6 = 2130837558;
    public static final int progressbar_indeterminate_holo7 = 2130837559;
    public static final int progressbar_indeterminate_holo8 = 2130837560;
    public static final int push_bottom_in = 2130837561;
    public static final int push_bottom_out = 2130837562;
    public static final int selector_dialog_btn_bg = 2130837563;
    /**
     * selector_exit_prompt (2130837564) shares its name with R$color.selector_exit_prompt
     * (2131230757). The two constants are unequal, so the class qualifier decides which resource a
     * call receives.
     */
    public static final int selector_exit_prompt = 2130837564;
    public static final int selector_text_white_alpha_40 = 2130837565;
    public static final int third_level_normal = 2130837612;
    public static final int toast_frame = 2130837566;
    /**
     * The umeng_ entries, from umeng_common_gradient_green to umeng_update_wifi_disable, fill 24
     * consecutive values, 2130837567 to 2130837590, all inside run one.
     */
    public static final int umeng_common_gradient_green = 2130837567;
    public static final int umeng_common_gradient_orange = 2130837568;
    public static final int umeng_common_gradient_red = 2130837569;
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130837570;
    public static final int umeng_update_btn_check_off_holo_light = 2130837571;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837572;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130837573;
    public static final int umeng_update_btn_check_on_holo_light = 2130837574;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837575;
    public static final int umeng_update_button_cancel_bg_focused = 2130837576;
    public static final int umeng_update_button_cancel_bg_normal = 2130837577;
    public static final int umeng_update_button_cancel_bg_selector = 2130837578;
    public static final int umeng_update_button_cancel_bg_tap = 2130837579;
    public static final int umeng_update_button_check_selector = 2130837580;
    public static final int umeng_update_button_close_bg_selector = 2130837581;
    public static final int umeng_update_button_ok_bg_focused = 2130837582;
    public static final int umeng_update_button_ok_bg_normal = 2130837583;
    public static final int umeng_update_button_ok_bg_selector = 2130837584;
    public static final int umeng_update_button_ok_bg_tap = 2130837585;
    public static final int umeng_update_close_bg_normal = 2130837586;
    public static final int umeng_update_close_bg_tap = 2130837587;
    public static final int umeng_update_dialog_bg = 2130837588;
    public static final int umeng_update_title_bg = 2130837589;
    public static final int umeng_update_wifi_disable = 2130837590;
    /**
     * wheel_select_color, at 2130837613, belongs to run two even though its name sits among
     * run-one names such as umeng_update_wifi_disable.
     */
    public static final int wheel_select_color = 2130837613;
    /**
     * white and white_0 end run two with the two highest values in the class, 2130837614 and
     * 2130837615. They are separate from R$color.white and R$color.white_0 (2131230747 and
     * 2131230748).
     */
    public static final int white = 2130837614;
    public static final int white_0 = 2130837615;
    /**
     * Last name in the list and top of run one, at 2130837591.
     */
    public static final int yw_1222_0335 = 2130837591;

    /**
     * The class holds only static fields, so an instance carries no state, and every field is read
     * through the class name.
     */
    public R$drawable() {
    }
}
