/*
 * Maps each string name to an int identifier in a compile-time constant field, so javac inlines
 * these values into any class that reads them. The values are all distinct.
 */
package android.support.v7.appcompat;

public final class R$string
{
    /**
     * Fields are sorted by name, not by value. For example, abc_action_mode_done is sixth in the
     * list but holds the smallest value, 0x7f0a0060. Adjacent fields are therefore not adjacent
     * numbers.
     */
    public static final int abc_action_bar_home_description = 0x7f0a0061;
    public static final int abc_action_bar_home_description_format = 0x7f0a0065;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0a0066;
    public static final int abc_action_bar_up_description = 0x7f0a0062;
    public static final int abc_action_menu_overflow_description = 0x7f0a0063;
    public static final int abc_action_mode_done = 0x7f0a0060;
    public static final int abc_activity_chooser_view_see_all = 0x7f0a006e;
    public static final int abc_activitychooserview_choose_application = 0x7f0a006d;
    public static final int abc_capital_off = 0x7f0a0073;
    public static final int abc_capital_on = 0x7f0a0072;
    public static final int abc_search_hint = 0x7f0a0068;
    public static final int abc_searchview_description_clear = 0x7f0a006a;
    public static final int abc_searchview_description_query = 0x7f0a0069;
    public static final int abc_searchview_description_search = 0x7f0a0067;
    public static final int abc_searchview_description_submit = 0x7f0a006b;
    public static final int abc_searchview_description_voice = 0x7f0a006c;
    public static final int abc_shareactionprovider_share_with = 0x7f0a0070;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0a006f;
    public static final int abc_toolbar_collapse_description = 0x7f0a0064;
    public static final int status_bar_notification_info_overflow = 0x7f0a0071;

    /**
     * Nothing here needs an instance, since every member is static.
     */
    public R$string()
    {
    }
}
