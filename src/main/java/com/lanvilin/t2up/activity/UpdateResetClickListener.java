/*
 * Dialog button handler that only resets pendingVersion, deviceVersion and installing, so the next
 * version check starts fresh without sending any device command.
 */
package com.lanvilin.t2up.activity;

import android.content.DialogInterface;

class UpdateResetClickListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;

	UpdateResetClickListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pendingVersion = -1;
		activity.deviceVersion = -1;
		activity.installing = false;
	}

}
