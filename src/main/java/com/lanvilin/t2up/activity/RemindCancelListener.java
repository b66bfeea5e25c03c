/*
 * On this dialog button, RemindActivity applies the reminder with applyRemind and then clears its
 * promptShowing flag.
 */
package com.lanvilin.t2up.activity;

import android.content.DialogInterface;

class RemindCancelListener implements DialogInterface.OnClickListener {

	final RemindActivity remindActivity;

	RemindCancelListener(RemindActivity activity) {
		remindActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		remindActivity.applyRemind();
		remindActivity.promptShowing = false;
	}
}
