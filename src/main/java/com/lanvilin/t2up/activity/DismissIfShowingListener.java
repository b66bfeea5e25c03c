/*
 * Closes InfoActivity's picker dialog on click. The null and isShowing check means a click before
 * the dialog exists, or after it has closed, does nothing.
 */
package com.lanvilin.t2up.activity;

import android.view.View;

class DismissIfShowingListener implements View.OnClickListener {

	final InfoActivity infoActivity;

	DismissIfShowingListener(InfoActivity activity) {
		infoActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (infoActivity.pickerDialog != null && infoActivity.pickerDialog.isShowing()) {
			infoActivity.pickerDialog.dismiss();
		}
	}
}
