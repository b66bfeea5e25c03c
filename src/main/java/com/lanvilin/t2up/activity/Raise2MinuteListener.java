/*
 * Stores each minute text the picker reports in RaiseActivity2.minuteText, which
 * Raise2ConfirmListener writes into the alarm time.
 */
package com.lanvilin.t2up.activity;

import com.lanvilin.t2up.view.PickerListener;

class Raise2MinuteListener implements PickerListener {

	final RaiseActivity2 raise2Activity;

	Raise2MinuteListener(RaiseActivity2 activity) {
		raise2Activity = activity;
	}

	@Override
	public void onTextChanged(String text) {
		raise2Activity.minuteText = text;
	}
}
