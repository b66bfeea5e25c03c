/*
 * Callback that receives the time value once a time scroller has settled.
 */
package com.lanvilin.t2up.view;

/**
 * 时间滚动的监听
 *
 */
public interface TimeListener {

    void onValueChanged(int mValue);
}
