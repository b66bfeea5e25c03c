/*
 * Ends a scan. It clears the scanning flag, stops the LE scan registered with
 * activity.leScanCallback, and resets the button label to the scan string.
 */
package com.example.blemodle;

import android.annotation.SuppressLint;
import android.widget.Button;

class StopScanRunnable implements Runnable {
	final DeviceListActivity activity;
	private final Button button;
	StopScanRunnable(DeviceListActivity activity, Button button){
		this.activity = activity;
		this.button = button;
	}
	@SuppressLint("NewApi")
	@Override
	public void run() {

		activity.scanning = false;

		activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
		button.setText(StringIds.scan);
	}
}
