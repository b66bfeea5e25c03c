/*
 * On the UI thread, sets the owning manager's connectionState to 20, the same value onResume sets.
 */
package com.example.blemodle;

class ConnectedRunnable implements Runnable {
	final UartReceiver owner;

	ConnectedRunnable(UartReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.connectionState = 20;
	}

}
