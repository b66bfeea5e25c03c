/*
 * Receives the bind result for UartService. It stores the service taken from the UartBinder in
 * UartManager's static field and initializes it, and it clears that field when the service goes
 * away.
 */
package com.example.blemodle;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.example.util.LogUtil;

// UART service connected/disconnected
class UartServiceConnection implements ServiceConnection {
	final UartManager owner;

	UartServiceConnection(UartManager owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName className,
			IBinder mServiceBinder) {
		owner.service = ((UartBinder) mServiceBinder).getService();
		LogUtil.info("nRFUART",
				"onServiceConnected mService= " + owner.service);

		// A failed initialize() is only logged; the service stays stored, so later calls still
		// reach it.
		if (!owner.service.initialize()) {
			LogUtil.error("nRFUART",
					"Unable to initialize Bluetooth");
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName classname) {
		owner.service = null;
	}
}
