/*
 * Timer tick that raises T2UpActivity.selectedIndex by one until it reaches timerCount, copying
 * each value into Circle_View.sweep.
 */
package com.lanvilin.t2up.activity;

import com.lanvilin.t2up.view.Circle_View;

import java.util.TimerTask;

class CircleProgressTask extends TimerTask {
	final  T2UpActivity activity;

	CircleProgressTask(T2UpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With timerCount 3 and selectedIndex 0, three ticks give sweep 1, 2, 3; later ticks
		// change nothing.
		if (T2UpActivity.selectedIndex < T2UpActivity.timerCount) {
			T2UpActivity.selectedIndex++;
			Circle_View.sweep = T2UpActivity.selectedIndex;

		} 

		if (T2UpActivity.selectedIndex == 0 && T2UpActivity.timerCount == 0) {
			Circle_View.sweep = 0;
		}
	}

}
