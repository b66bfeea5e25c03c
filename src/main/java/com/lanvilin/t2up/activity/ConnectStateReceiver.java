/*
 * Turns connect and disconnect broadcasts into the shared "isConnect" flag and a message to
 * DevActivity's handler: code 2 after "connect_success" and code 3 after "dis_connect_succeed".
 * Any other action is ignored.
 */
package com.lanvilin.t2up.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.example.util.PrefsHelper;

class ConnectStateReceiver extends BroadcastReceiver {

	final DevActivity devActivity;

	ConnectStateReceiver(DevActivity activity) {
		devActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("connect_success")) {
			// The flag is written before the message is queued, so code that reads it while
			// handling the message sees the new value.
			PrefsHelper.putValue(devActivity.context, "isConnect", true);
			Message message = new Message();
			message.what = 2;
			devActivity.messageHandler.sendMessage(message);
		} else if (action.equals("dis_connect_succeed")) {
			PrefsHelper.putValue(devActivity.context, "isConnect", false);
			Message message = new Message();
			message.what = 3;
			devActivity.messageHandler.sendMessage(message);
		}
	}
}
