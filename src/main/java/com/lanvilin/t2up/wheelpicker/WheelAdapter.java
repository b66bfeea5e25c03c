/*
 * Wraps the given array without copying it; an index outside 0..count-1 makes getItem throw.
 */
package com.lanvilin.t2up.wheelpicker;

/**
 * The texts a WheelView shows, one per row.
 */
public class WheelAdapter {

	private final String[] items;

	public WheelAdapter(String[] items) {
		this.items = items;
	}

	int getItemsCount() {
		return items.length;
	}

	String getItem(int index) {
		return items[index];
	}
}
