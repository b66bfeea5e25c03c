/*
 * Handles update-screen messages on the UI thread. Message 400 compares the pending and device
 * versions, and 401 and 404 show system and network errors. Message 30000 compares the stored
 * appVersion with the running versionCode.
 */
package com.lanvilin.t2up.activity;

import android.os.Handler;
import android.os.Message;

import com.example.util.PrefsHelper;

class UpdateHandler extends Handler {
	final UpdateActivity activity;

	UpdateHandler(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 400:

			if (activity.pendingVersion == -1 || activity.deviceVersion == -1) {
				break;
			}
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}

			// With pendingVersion 3 and deviceVersion 5, the upgrade warning shows unless an
			// install is running; equal or higher versions report the device is up to date and
			// reset both.
			if (activity.pendingVersion < activity.deviceVersion) {
				if (activity.installing) {
					break;
				}
				activity.showUpgradeWarning();
				
			} else {
				activity.showMessage("已是最新版本!");
				activity.pendingVersion = -1;
				activity.deviceVersion = -1;
			}
			break;
		case 401:
			activity.showMessage("系统错误!");

			break;
		case 404:
			activity.showMessage("网络异常,请检查网络!");
			break;
		case 30000:
			// A missing appVersion reads as -1, so no prompt appears.
			int appVersion = (Integer) PrefsHelper.getValue(activity, "appVersion", -1);
			if (activity.versionCode < appVersion){
				activity.showUpgradePrompt();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
