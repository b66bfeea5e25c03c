/*
 * On the UI thread, sets connectionState back to 21, its starting value, and closes the static
 * UART service.
 */
package com.example.blemodle;

import com.example.util.LogUtil;

class DisconnectedRunnable implements Runnable {
	final UartReceiver owner;
	DisconnectedRunnable(UartReceiver owner){
		this.owner = owner;
	}
	@Override
	public void run() {

		owner.owner.connectionState = 21;
		UartManager.service.close();
		LogUtil.info("disconnect_succeed", "-------");
	}
}
