/*
 * Closes RaiseActivity2's dialog on click without saving a slot or sending the alarm broadcast.
 */
package com.lanvilin.t2up.activity;

import android.view.View;

class Raise2DismissListener implements View.OnClickListener {
	final RaiseActivity2 raise2Activity;

	Raise2DismissListener(RaiseActivity2 activity) {
		raise2Activity = activity;
	}

	@Override
	public void onClick(View v) {
		raise2Activity.dialog.dismiss();
	}
}
