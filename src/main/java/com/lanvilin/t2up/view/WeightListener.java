package com.lanvilin.t2up.view;

/**
 * @ClassName: WeightListener
 * @Description: 接口
 * 
 */
public interface WeightListener {
	/**
	 * Called with the new weight value after scrolling settles.
	 */
	void onValueChanged(int value);
}
