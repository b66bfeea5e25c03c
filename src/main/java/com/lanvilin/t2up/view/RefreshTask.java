/*
 * Timer task that, on each run, sends an empty message to the given handler so the handling runs
 * on the handler's thread, not the timer's.
 */
package com.lanvilin.t2up.view;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 定时向handler发送消息，驱动回滚
 *
 */
class RefreshTask extends TimerTask {
	final PickerView pickerview;

	Handler handler;

	public RefreshTask(PickerView pickerview, Handler handler) {
		this.pickerview = pickerview;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendMessage(handler.obtainMessage());
	}
}
