/*
 * Feeds a ListView from a list of BluetoothDevice objects that the activity also holds, since the
 * constructor keeps the list itself rather than a copy. Each row's signal strength is looked up in
 * the activity's rssiByAddress map by device address, so the activity has to call
 * notifyDataSetChanged after changing either the list or the map.
 */
package com.example.blemodle;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the device list: name, address, last signal strength and whether the device is paired.
 */
class DeviceAdapter extends BaseAdapter {
	/**
	 * Read in getView for the rssiByAddress map of the device being shown.
	 */
	final DeviceListActivity activity;
	private final LayoutInflater inflater;
	private final List devices;

	DeviceAdapter(DeviceListActivity activity, Context context, List devices) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.devices = devices;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so every field below is set again and nothing from the
		// previous device remains.
		View row = convertView != null ? convertView : inflater.inflate(LayoutIds.device_element, parent, false);
		BluetoothDevice device = (BluetoothDevice) devices.get(position);
		((TextView) row.findViewById(ViewIds.name)).setText(device.getName());
		((TextView) row.findViewById(ViewIds.address)).setText(device.getAddress());
		((TextView) row.findViewById(ViewIds.rssi)).setText("Rssi = " + activity.rssiByAddress.get(device.getAddress()));
		TextView paired = (TextView) row.findViewById(ViewIds.paired);
		// GONE on unpaired devices also hides a marker that a recycled row showed before.
		paired.setVisibility(device.getBondState() == BluetoothDevice.BOND_BONDED ? View.VISIBLE : View.GONE);
		return row;
	}
}
