/*
 * Receives each BLE scan result from the Bluetooth adapter. It hands the device and its RSSI to
 * the UI thread through ScanResultRunnable, so the list activity is only touched on that thread.
 */
package com.example.blemodle;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

//扫描到设备回调
class ScanCallback implements BluetoothAdapter.LeScanCallback {
	final DeviceListActivity activity;
	ScanCallback(DeviceListActivity activity){
		this.activity = activity;
	}
	@SuppressLint("NewApi")
	@Override
	public void onLeScan(final BluetoothDevice device, final int rssi,
			byte[] scanRecord) {

		activity.runOnUiThread(new ScanResultRunnable(this, device, rssi));

	}
}
