/*
 * Shows the battery level on the profile fragment's battery label when a message with code 82
 * arrives, reading the "battery_bag" integer from the message data and appending a percent sign.
 */
package com.lanvilin.t2up.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class BatteryHandler extends Handler {

	BatteryHandler(ProfileFragment fragment) {
		this.fragment=fragment;
	}
	final ProfileFragment fragment;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 82:
			Bundle dataBundle=msg.getData();
			fragment.batteryText.setText("电量"+dataBundle.getInt("battery_bag")+"%");
			break;

		default:
			break;
		}
	}

}
