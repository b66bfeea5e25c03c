/*
 * Callback that receives the heat value once a heat scroller has settled.
 */
package com.lanvilin.t2up.view;

/**
 * 热量滚动的监听
 * @Description:定义热量监听接口
 */
public interface HeatListener {
	void onValueChanged(int value);
}
