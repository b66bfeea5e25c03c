/*
 * Closes RaiseActivity's alarm dialog on click without saving a slot or sending the alarm
 * broadcast.
 */
package com.lanvilin.t2up.activity;

import android.view.View;

class RaiseDismissListener implements View.OnClickListener {

	final RaiseActivity raiseActivity;

	RaiseDismissListener(RaiseActivity activity) {
		raiseActivity = activity;
	}

	@Override
	public void onClick(View v) {
		raiseActivity.alarmDialog.dismiss();
	}

}
