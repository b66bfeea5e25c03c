/*
 * Stores each hour text the picker reports in RaiseActivity.selectedHour, which
 * RaiseConfirmListener writes into the alarm time.
 */
package com.lanvilin.t2up.activity;

import com.lanvilin.t2up.view.PickerListener;

class RaiseHourListener implements PickerListener {

	final RaiseActivity raiseActivity;

	RaiseHourListener(RaiseActivity activity) {
		raiseActivity = activity;
	}

	@Override
	public void onTextChanged(String text) {
		raiseActivity.selectedHour = text;
	}

}
