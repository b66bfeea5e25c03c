package com.lanvilin.t2up.view;

/**
 * @ClassName: ValueListener
 * @Description: 接口
 * 
 */
public interface ValueListener {
	/**
	 * Receives a single integer whenever the selected value changes.
	 */
	void onValueChanged(int value);
}
