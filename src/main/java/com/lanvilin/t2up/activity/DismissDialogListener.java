/*
 * Closes InfoActivity's birth dialog on click and leaves the shown and stored birth date
 * unchanged.
 */
package com.lanvilin.t2up.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final InfoActivity infoActivity;

	DismissDialogListener(InfoActivity activity) {
		infoActivity = activity;
	}

	@Override
	public void onClick(View v) {
		infoActivity.birthDialog.dismiss();
	}
}
