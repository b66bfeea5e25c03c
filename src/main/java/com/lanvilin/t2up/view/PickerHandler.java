/*
 * Each message moves the picker's offset two pixels toward zero and redraws the picker. Once the
 * offset is within two pixels of zero, it is set to zero, and any running flingTask is cancelled
 * and cleared, then the selection is notified.
 */
package com.lanvilin.t2up.view;

import android.os.Handler;
import android.os.Message;

/**
 * @ClassName: PickerHandler
 * @Description: 运用handler消息传递机制，逐步回滚偏移并刷新视图
 * 
 */
class PickerHandler extends Handler {

	final PickerView pickerview;

	PickerHandler(PickerView pickerview) {
		this.pickerview = pickerview;
	}

	@Override
	public void handleMessage(Message msg) {
		if (Math.abs(pickerview.offset) < 2f) {
			pickerview.offset = 0f;
			// Clearing flingTask means later messages skip this block, so notifySelected fires
			// once per task.
			if (pickerview.flingTask != null) {
				pickerview.flingTask.cancel();
				pickerview.flingTask = null;
				pickerview.notifySelected();
			}
		} else {
			// offset/|offset| is the sign, so an offset of -5 becomes -3.
			pickerview.offset -= pickerview.offset / Math.abs(pickerview.offset)
					* 2;
		}
		pickerview.invalidate();
	}
}
