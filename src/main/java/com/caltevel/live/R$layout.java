/*
 * Supplies one int constant per layout resource, the value that inflation calls take to build a
 * view tree. The 20 fields hold 2130903040 to 2130903059 in the same order as their names, with
 * activity_player lowest, update_dialog highest and no repeats.
 */
package com.caltevel.live;

public final class R$layout {
    public static final int activity_player = 2130903040;
    public static final int bootup = 2130903041;
    public static final int channel_list = 2130903042;
    public static final int channel_list_item = 2130903043;
    public static final int channel_list_item_simple = 2130903044;
    public static final int class_list_item_simple = 2130903045;
    /**
     * db_update_dialog_update, umeng_update_dialog and update_dialog are three different layouts,
     * at 2130903046, 2130903058 and 2130903059.
     */
    public static final int db_update_dialog_update = 2130903046;
    public static final int dialog_exit_ad = 2130903047;
    public static final int dialog_exit_prompt = 2130903048;
    public static final int dialog_list_item_simple = 2130903049;
    public static final int dialog_processbar = 2130903050;
    public static final int download_dialog = 2130903051;
    public static final int download_notification_layout = 2130903052;
    public static final int inputnumber = 2130903053;
    public static final int menu = 2130903054;
    public static final int pginfo = 2130903055;
    public static final int prompt_layout = 2130903056;
    public static final int umeng_common_download_notification = 2130903057;
    public static final int umeng_update_dialog = 2130903058;
    public static final int update_dialog = 2130903059;

    public R$layout() {
    }
}
