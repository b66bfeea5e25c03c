/*
 * Holds int identifiers for views as compile-time constants that are inlined into any caller.
 * Fields are ordered by name, not by value: title, at 2131558478, is the smallest yet appears near
 * the end, so nothing should assume numeric order.
 */
package org.sample.widget;

public final class IdResources {
	public static final int app_loading_tip = 2131558858;
	public static final int cancel_btn = 2131558602;
	public static final int click_remove = 2131558737;
	public static final int commont_title_layout = 2131558595;
	public static final int confirm_btn = 2131558606;
	public static final int content_text = 2131558634;
	public static final int custom_clip_loading = 2131558632;
	public static final int dialog_message = 2131558623;
	public static final int dialog_negative_btn = 2131558624;
	public static final int dialog_neutral_btn = 2131558626;
	public static final int dialog_neutral_line = 2131558625;
	public static final int dialog_positive_btn = 2131558628;
	public static final int dialog_positive_line = 2131558627;
	public static final int dialog_title = 2131558622;
	public static final int drag_handle = 2131558738;
	public static final int iv_progress = 2131558599;
	public static final int layout = 2131558600;
	public static final int loading_img = 2131558633;
	public static final int message = 2131558601;
	public static final int neutral_btn = 2131558604;
	public static final int second_line = 2131558605;
	public static final int single_line = 2131558603;
	public static final int text = 2131558657;
	public static final int tip_dialog_msg = 2131558859;
	/**
	 * This shares its name with StyleResources.title (2131427351). The numbers differ, so passing
	 * the style one where a view id is wanted makes findViewById return null.
	 */
	public static final int title = 2131558478;
	public static final int title_bar = 2131558516;
	public static final int title_btn_left = 2131558596;
	public static final int title_btn_right = 2131558598;
	public static final int title_txt = 2131558597;
}
