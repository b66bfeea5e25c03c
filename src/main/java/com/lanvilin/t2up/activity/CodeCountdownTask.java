/*
 * Timer tick for the verification-code countdown. It picks a message code from activity.countdown,
 * posts it to the activity's handler so the button changes on the UI thread, then decrements the
 * counter.
 */
package com.lanvilin.t2up.activity;

import android.os.Message;

import java.util.TimerTask;

class CodeCountdownTask extends TimerTask {
	final FindPasswordActivity activity;

	CodeCountdownTask(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 60 is the first tick and locks the button. 0 is the last and restores the button and
		// cancels the timer. Any value between only refreshes the number.
		if (activity.countdown == 60) {
			Message msg = new Message();
			msg.what = 60;
			activity.handler.sendMessage(msg);
		} else if (activity.countdown == 0) {
			Message msg2 = new Message();
			msg2.what = 59;
			activity.handler.sendMessage(msg2);
		} else {
			Message msg3 = new Message();
			msg3.what = 58;
			activity.handler.sendMessage(msg3);
		}

		activity.countdown--;

	}
}
