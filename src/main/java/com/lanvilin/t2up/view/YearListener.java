/*
 * Callback that receives the year value once a year scroller has settled.
 */
package com.lanvilin.t2up.view;

/**
 * 年滚动的监听
 * @Description:定义年范围监听接口
 */
public interface YearListener {
	void onValueChanged(int value);
}
