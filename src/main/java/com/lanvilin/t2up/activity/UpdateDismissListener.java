/*
 * On dialog dismiss, resets both versions to -1 and installing to false; UpdateHandler skips its
 * version check while either version is -1.
 */
package com.lanvilin.t2up.activity;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
	final UpdateActivity activity;

	UpdateDismissListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.pendingVersion = -1;
		activity.deviceVersion = -1;
		activity.installing = false;
	}

}
