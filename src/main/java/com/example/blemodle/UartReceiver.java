/*
 * Turns local broadcasts from the UART service into app actions. Connect and disconnect events
 * change connectionState on the UI thread, incoming bytes are shown through DataReceivedRunnable,
 * and two app-level events are re-sent as app-wide broadcasts. Each action is tested by its own
 * if, so an intent runs only the branch whose string it equals.
 */
package com.example.blemodle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.example.util.LogUtil;

// Handle events from UART service
// Handle events: connect, disconnect, services discovered, data
class UartReceiver extends BroadcastReceiver {
	final UartManager owner;

	UartReceiver(UartManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// 连接成功
				//蓝牙连接成功
				if(action.equals("net.ting.sliding.make_sure_sendCMD"))
				{
					// Forwards the deviceID extra unchanged under a new "connect_success" action
					// through context.sendBroadcast, so receivers outside the local manager can
					// get it.
					LogUtil.info("make_sure_sendCMD", "res_make_sure_sendCMD");
					LogUtil.info("mIntent", "mIntent--" +intent.getStringExtra("deviceID"));
					String mDeviceid=intent.getStringExtra("deviceID");
					Intent intent1 =new Intent("connect_success");
					intent1.putExtra("deviceID",mDeviceid);
					context.sendBroadcast(intent1);
				}
		if (action.equals("not_initialized")) {
			owner.showToast("设备未连接!");
			Intent connectedIntent = new Intent("not_connected");
			context.sendBroadcast(connectedIntent);
		}

		if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED")) {
			((Activity) owner.context).runOnUiThread(new ConnectedRunnable(this));
		}
		// 断开连接
		if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED")) {
			((Activity) owner.context).runOnUiThread(new DisconnectedRunnable(this));
			// Sent right after the runnable is handed to runOnUiThread, which may not yet have
			// closed the service.
			Intent connectedIntent=new Intent("dis_connect_succeed");
			context.sendBroadcast(connectedIntent);
		}

		if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED")) {
			LogUtil.debug("nRFUART",
					"-----enableTXNotification----");
		}

		if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
			// A missing extra yields null here; DataReceivedRunnable then only logs the failure.
			byte[] txValue = intent
					.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
			((Activity) owner.context).runOnUiThread(new DataReceivedRunnable(this, txValue));

		}
		// 不支持UART
		if (action.equals("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART")) {
			// Calls the static service directly, so it must already be bound.
			UartManager.service.disconnect();
		}
	}
}
