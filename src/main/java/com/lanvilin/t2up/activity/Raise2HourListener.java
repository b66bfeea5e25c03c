/*
 * Stores each hour text the picker reports in RaiseActivity2.hourText, which Raise2ConfirmListener
 * writes into the alarm time.
 */
package com.lanvilin.t2up.activity;

import com.lanvilin.t2up.view.PickerListener;

class Raise2HourListener implements PickerListener {
	final RaiseActivity2 raise2Activity;

	Raise2HourListener(RaiseActivity2 activity) {
		raise2Activity = activity;
	}

	@Override
	public void onTextChanged(String text) {
		raise2Activity.hourText = text;
	}
}
