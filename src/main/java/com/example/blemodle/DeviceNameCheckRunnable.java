/*
 * Adds the scanned device and its RSSI to the list activity only when its name is exactly "T2UP".
 */
package com.example.blemodle;

import android.bluetooth.BluetoothDevice;

class DeviceNameCheckRunnable implements Runnable {
	final ScanResultRunnable parent;
	private final BluetoothDevice device;
	private final int rssi;
	DeviceNameCheckRunnable(ScanResultRunnable parent, BluetoothDevice device, int rssi){
		this.parent = parent;
		this.device = device;
		this.rssi = rssi;
	}
	@Override
	public void run() {
		try{
			// getName() can return null for an unnamed device; the exception is absorbed and that
			// device is skipped.
			if (device.getName().equals("T2UP")) {
				parent.scanCallback.activity.addDevice(device, rssi);
			}
		}catch(Exception e){}

	}
}
