/*
 * Callback that receives the month value once a month scroller has settled.
 */
package com.lanvilin.t2up.view;

/**
 * 月份滚动的监听
 * @Description:定义月份监听接口
 */
public interface MonthListener {
	void onValueChanged(int value);
}
