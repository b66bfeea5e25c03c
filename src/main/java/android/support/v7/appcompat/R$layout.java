/*
 * Maps each layout name to an int identifier held in a public static final field, so other code
 * can refer to a layout by a field instead of a literal number. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it. Changing a number here
 * therefore has no effect on already compiled callers until they are rebuilt. All values in the
 * file are distinct, so no two names resolve to the same identifier.
 */
package android.support.v7.appcompat;

public final class R$layout
{
    /**
     * Fields run in both name order and ascending value order, from 0x7f040000 here to 0x7f040080
     * at the end. A new name keeps both orders only if its number falls between its neighbours'
     * numbers and repeats none of them.
     */
    public static final int abc_action_bar_title_item = 0x7f040000;
    public static final int abc_action_bar_up_container = 0x7f040001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
    public static final int abc_action_menu_item_layout = 0x7f040003;
    public static final int abc_action_menu_layout = 0x7f040004;
    public static final int abc_action_mode_bar = 0x7f040005;
    public static final int abc_action_mode_close_item_material = 0x7f040006;
    public static final int abc_activity_chooser_view = 0x7f040007;
    public static final int abc_activity_chooser_view_list_item = 0x7f040008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f040009;
    public static final int abc_alert_dialog_material = 0x7f04000a;
    public static final int abc_dialog_title_material = 0x7f04000b;
    public static final int abc_expanded_menu_layout = 0x7f04000c;
    public static final int abc_list_menu_item_checkbox = 0x7f04000d;
    public static final int abc_list_menu_item_icon = 0x7f04000e;
    public static final int abc_list_menu_item_layout = 0x7f04000f;
    public static final int abc_list_menu_item_radio = 0x7f040010;
    public static final int abc_popup_menu_item_layout = 0x7f040011;
    public static final int abc_screen_content_include = 0x7f040012;
    public static final int abc_screen_simple = 0x7f040013;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f040014;
    public static final int abc_screen_toolbar = 0x7f040015;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f040016;
    public static final int abc_search_view = 0x7f040017;
    public static final int abc_select_dialog_material = 0x7f040018;
    public static final int notification_media_action = 0x7f040067;
    public static final int notification_media_cancel_action = 0x7f040068;
    public static final int notification_template_big_media = 0x7f040069;
    public static final int notification_template_big_media_narrow = 0x7f04006a;
    public static final int notification_template_lines = 0x7f04006b;
    public static final int notification_template_media = 0x7f04006c;
    public static final int notification_template_part_chronometer = 0x7f04006d;
    public static final int notification_template_part_time = 0x7f04006e;
    public static final int select_dialog_item_material = 0x7f04007c;
    public static final int select_dialog_multichoice_material = 0x7f04007d;
    public static final int select_dialog_singlechoice_material = 0x7f04007e;
    public static final int support_simple_spinner_dropdown_item = 0x7f040080;

    /**
     * The class holds only static constants, so no caller needs an instance. The empty public
     * constructor only makes creating one possible.
     */
    public R$layout()
    {
    }
}
