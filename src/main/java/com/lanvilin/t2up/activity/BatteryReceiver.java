/*
 * Passes "battery_update" broadcasts on to the profile fragment's handler. It reads the
 * "battery_bag" extra, which is 0 if absent, and puts it back into a Bundle under the same key. It
 * then sends it as message code 82, which BatteryHandler turns into the label text.
 */
package com.lanvilin.t2up.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.example.util.LogUtil;

class BatteryReceiver extends BroadcastReceiver {
	
	BatteryReceiver(ProfileFragment fragment) {
		this.fragment=fragment;
	}
	final ProfileFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		if(action.equals("battery_update")){
			int battery=intent.getIntExtra("battery_bag", 0);
			LogUtil.debug("battery", "battery--f5=="+battery);
			Bundle batteryBundle=new Bundle();
			batteryBundle.putInt("battery_bag", battery);
			Message batteryMes=new Message();
			batteryMes.what=82;
			batteryMes.setData(batteryBundle);
			// Going through the handler means the label is changed on the handler's thread, not
			// inside onReceive.
			fragment.batteryHandler.sendMessage(batteryMes);
		}
	}

}
