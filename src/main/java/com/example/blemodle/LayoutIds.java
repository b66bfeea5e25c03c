/*
 * Holds int ids for layouts under these constant names.
 */
package com.example.blemodle;

/**
 * Layout id constants.
 */
public final class LayoutIds {

	public static final int activity_main = 2130968614, // 主页面
			device_list = 2130968636, device_element = 2130968635,
			title_bar = 2130968706;
}
