/*
 * Confirms the birth date chosen in InfoActivity's dialog: it formats the year, month and day held
 * by the activity, shows the text and stores it under "birth", then closes the dialog and pushes
 * the user info.
 */
package com.lanvilin.t2up.activity;

import android.view.View;

import com.example.util.PrefsHelper;

class BirthConfirmListener implements View.OnClickListener {
	final InfoActivity infoActivity;

	BirthConfirmListener(InfoActivity activity) {
		infoActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// The month is kept zero-based by DateChangedListener, hence the +1, and no zero padding
		// is added, so year 1990, month 0 and day 5 give "1990-1-5".
		infoActivity.birthText.setText(new StringBuilder()
				.append(infoActivity.year).append("-")
				.append(infoActivity.month + 1).append("-")
				.append(infoActivity.day).toString());
		PrefsHelper.putValue(infoActivity, "birth", new StringBuilder()
				.append(infoActivity.year).append("-")
				.append(infoActivity.month + 1).append("-")
				.append(infoActivity.day).toString());
		infoActivity.birthDialog.dismiss();
		infoActivity.updateUserInfo();
	}
}
