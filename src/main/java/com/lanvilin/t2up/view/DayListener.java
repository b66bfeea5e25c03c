/*
 * Callback that receives the day value once a day scroller has settled.
 */
package com.lanvilin.t2up.view;

/**
 * 天数滚动的监听
 * @Description:定义天数监听接口
 */
public interface DayListener {
	void onValueChanged(int value);
}
