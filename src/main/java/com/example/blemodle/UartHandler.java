/*
 * A Handler owned by UartManager whose handleMessage ignores every message it receives.
 */
package com.example.blemodle;

import android.os.Handler;
import android.os.Message;

class UartHandler extends Handler {
	final UartManager owner;

	UartHandler(UartManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

	}
}
