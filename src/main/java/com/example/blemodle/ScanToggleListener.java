/*
 * Toggles the scan button. When no scan is running it starts one with setScanning(true); otherwise
 * it closes the device list without setting a result.
 */
package com.example.blemodle;

import android.annotation.SuppressLint;
import android.view.View;

class ScanToggleListener implements View.OnClickListener {
	final DeviceListActivity activity;
	ScanToggleListener(DeviceListActivity activity){
		this.activity = activity;
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		if (!activity.scanning) {
			activity.setScanning(true);
		} else {
			activity.finish();
		}
	}

}
