/*
 * Cancel button handler that broadcasts 0x02_cmd and clears pendingVersion, deviceVersion and
 * installing. UpdateHandler then ignores message 400 until both versions are reported again.
 */
package com.lanvilin.t2up.activity;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateCancelSendClickListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;

	UpdateCancelSendClickListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent cancelIntent = new Intent("0x02_cmd");
		activity.sendBroadcast(cancelIntent);
		activity.pendingVersion = -1;
		activity.deviceVersion = -1;
		activity.installing = false;
	}
}
