/*
 * Stores each minute text the picker reports in RaiseActivity.selectedMinute, which
 * RaiseConfirmListener writes into the alarm time.
 */
package com.lanvilin.t2up.activity;

import com.lanvilin.t2up.view.PickerListener;

class RaiseMinuteListener implements PickerListener {
	final RaiseActivity raiseActivity;

	RaiseMinuteListener(RaiseActivity activity) {
		raiseActivity = activity;
	}

	@Override
	public void onTextChanged(String text) {
		raiseActivity.selectedMinute = text;
	}
}
