/*
 * Holds int ids for views under these names; no two share a value.
 */
package com.example.blemodle;

/**
 * View id constants.
 */
public final class ViewIds {
	public static final int
		empty=2131558544,
		
		action_settings = 2131558875,
		name = 2131558616, address = 2131558617, paired = 2131558614,
		about = 2131558619, title_devices = 2131558618, rssi = 2131558615,
		new_devices = 2131558620, btn_cancel = 2131558621,

		button1 = 2131558630, button2 = 2131558631;
		
}
