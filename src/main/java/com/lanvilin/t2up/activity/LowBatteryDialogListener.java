/*
 * Positive-button listener for the low-battery alert that SleepBroadcastReceiver builds; it keeps
 * a reference to the receiver that created it.
 */
package com.lanvilin.t2up.activity;

import android.content.DialogInterface;

class LowBatteryDialogListener implements android.content.DialogInterface.OnClickListener {

	final SleepBroadcastReceiver receiver;
	
	LowBatteryDialogListener(SleepBroadcastReceiver breceiver) {
		receiver = breceiver;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}

}
