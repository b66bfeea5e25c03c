/*
 * Handles a tap on a scanned device. It stops the LE scan, returns the device's address to whoever
 * started DeviceListActivity as RESULT_OK, and closes the list.
 */
package com.example.blemodle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

//扫描到设备点击回调
class DeviceClickListener implements AdapterView.OnItemClickListener {
	final DeviceListActivity activity;
	DeviceClickListener(DeviceListActivity activity){
		this.activity  = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes activity.deviceList, so that list must stay in step with the rows
		// shown.
		BluetoothDevice device = (BluetoothDevice) activity.deviceList.get(position);
		activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
		Intent returnIntent = new Intent();
		Bundle b = new Bundle();
		// Stored under BluetoothDevice.EXTRA_DEVICE; UartManager.onActivityResult reads it back
		// with getStringExtra and the same key.
		b.putString(BluetoothDevice.EXTRA_DEVICE, ((BluetoothDevice) activity.deviceList.get(position))
				.getAddress());
		returnIntent.putExtras(b);
		activity.setResult(Activity.RESULT_OK, returnIntent);
		activity.finish();
	}
}
