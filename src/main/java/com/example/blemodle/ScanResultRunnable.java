/*
 * Runs on the UI thread and posts a DeviceNameCheckRunnable through runOnUiThread. Because it is
 * already on that thread, the name check runs at once rather than being queued.
 */
package com.example.blemodle;

import android.bluetooth.BluetoothDevice;

class ScanResultRunnable implements Runnable {
	final ScanCallback scanCallback;
	private final BluetoothDevice device;
	private final int rssi;
	ScanResultRunnable(ScanCallback scanCallback, BluetoothDevice device, int rssi){
		this.scanCallback = scanCallback;
		this.device = device;
		this.rssi = rssi;
	}
	@Override
	public void run() {
		scanCallback.activity.runOnUiThread(new DeviceNameCheckRunnable(this, device, rssi));

	}
}
