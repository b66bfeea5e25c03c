/*
 * Holds int identifiers for layouts as compile-time constants. Values increase down the list, from
 * 2130968621 to 2130968705, with gaps between them.
 */
package org.sample.widget;

public final class LayoutResources {
	public static final int common_title_bar = 2130968621;
	public static final int custom_loading = 2130968622;
	public static final int customdialog = 2130968623;
	public static final int dialog_custom = 2130968640;
	public static final int dialog_imageloading = 2130968642;
	public static final int dialog_one_imageloading = 2130968643;
	public static final int listview_item_group = 2130968674;
	public static final int tip_dialog_ui = 2130968705;
}
