/*
 * Runnable that restores the saved sleep target. initTimeScroll posts it on the time scroll view,
 * and it moves that picker to the target and shows the target in the time text view.
 */
package com.lanvilin.t2up.activity;

import android.content.Context;
import android.content.SharedPreferences;

class ScrollToTargetTask implements Runnable {
	final SleepTargetFragment fragment;
	
	ScrollToTargetTask(SleepTargetFragment sleepTargetFragment) {
		fragment = sleepTargetFragment;
	}

	@Override
	public void run() {
		SharedPreferences sleepData = fragment.context.getSharedPreferences("data", Context.MODE_PRIVATE);
		// Each hour is six units and each ten minutes one unit, with integer division, then five
		// units are subtracted: with unitSize 48, 8 h 35 m gives 2304 + 144 − 240 = 2208 px. Unset
		// values default to 8 h 0 m.
		fragment.timeScroll.scrollTo((sleepData.getInt("sleepTime_tar_h", 8)*6*fragment.unitSize)+
				(sleepData.getInt("sleepTime_tar_m", 0)/10*fragment.unitSize)-fragment.unitSize*5, 0);
		fragment.timeText.setTime_h(sleepData.getInt("sleepTime_tar_h", 8));
		fragment.timeText.setTime_m(sleepData.getInt("sleepTime_tar_m", 0));
		fragment.timeText.postInvalidate();
		
	}
}
