/*
 * Background loop that runs while the stored isConnect preference is false. Every 7 seconds it
 * passes the saved deviceID to activity.bleManager and counts the attempts in reconnectCounter.
 */
package com.lanvilin.t2up.activity;

import android.content.Intent;
import android.os.Bundle;

import com.example.util.LogUtil;
import com.example.util.PrefsHelper;

class ReconnectRunnable implements Runnable {
	final T2UpActivity activity;

	ReconnectRunnable(T2UpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.reconnectCounter = 0;

		// A missing isConnect defaults to true, so the loop exits at once; otherwise it ends only
		// when true is stored.
		while (!(Boolean) PrefsHelper.getValue(activity.context, "isConnect", true)) {

			LogUtil.log("ReconnectRunnable", "reconnectCounter == " + activity.reconnectCounter);

			String str = (String) PrefsHelper.getValue(activity.context, "deviceID", "");
			// With no saved device the attempt is skipped but still counted.
			if (!str.equals("")) {
				Bundle localBundle = new Bundle();
				// The key is the value of BluetoothDevice.EXTRA_DEVICE, and the -1 below is the
				// value of Activity.RESULT_OK.
				localBundle.putString("android.bluetooth.device.extra.DEVICE", str);
				Intent localIntent = new Intent();
				localIntent.putExtras(localBundle);
				activity.bleManager.onActivityResult(-1, localIntent);
			}

			activity.reconnectCounter++;

			try {
				Thread.sleep(7000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
