package com.lanvilin.t2up.view;

/**
 * @ClassName: PickerListener
 * @Description: 接口
 * 
 */
public interface PickerListener {
	/**
	 * Receives the text of the item that is now selected.
	 */
	void onTextChanged(String content);
}
