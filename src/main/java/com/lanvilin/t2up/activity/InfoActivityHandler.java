/*
 * Reacts to messages for InfoActivity. Code 1 shows a connection-timeout toast and code 9000
 * broadcasts "user_info", while other codes are ignored. The base handleMessage is called after
 * every code.
 */
package com.lanvilin.t2up.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class InfoActivityHandler extends Handler {

	InfoActivityHandler(InfoActivity activity) {
		this.activity=activity;
	}
	
	final InfoActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			InfoActivity.showToastFor(activity, "连接超时!");
			break;
		case 9000:
			
			Intent intent =new Intent("user_info");
			activity.context.sendBroadcast(intent);
			
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
