/*
 * Copies every date the picker reports into InfoActivity's year, month and day, where
 * BirthConfirmListener reads them later; the month stays zero-based, as the picker gives it.
 */
package com.lanvilin.t2up.activity;

import android.widget.DatePicker;

class DateChangedListener implements DatePicker.OnDateChangedListener {
	final InfoActivity infoActivity;

	DateChangedListener(InfoActivity activity) {
		infoActivity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		infoActivity.year = year;
		infoActivity.month = monthOfYear;
		infoActivity.day = dayOfMonth;
	}
}
