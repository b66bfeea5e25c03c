/*
 * Touch listener for the target fragment's time scroll view. When the finger lifts, it calls
 * checkScrollStop on timeScroll, and it returns false so the scroll view still handles the event.
 */
package com.lanvilin.t2up.activity;

import android.view.MotionEvent;
import android.view.View;

class TimeScrollTouchListener implements View.OnTouchListener {
	final SleepTargetFragment fragment;
	
	TimeScrollTouchListener(SleepTargetFragment sleepTargetFragment) {
		fragment = sleepTargetFragment;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if(arg1.getAction()==MotionEvent.ACTION_UP){
			fragment.timeScroll.checkScrollStop();
		}	
		return false;
	}
	
}
