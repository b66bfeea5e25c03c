/*
 * On this dialog button, RemindActivity's promptShowing flag is cleared and its remind toggle is
 * switched off. applyRemind is not called here.
 */
package com.lanvilin.t2up.activity;

import android.content.DialogInterface;

class RemindDisableListener implements DialogInterface.OnClickListener {
	final RemindActivity remindActivity;

	RemindDisableListener(RemindActivity activity) {
		remindActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		remindActivity.promptShowing = false;
		remindActivity.remindToggle.setChecked(false);
	}
}
