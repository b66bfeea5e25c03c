/*
 * Runnable that posts the activity's requestJson to sendMsgCode.jsp, so requestJson must be filled
 * before it runs.
 */
package com.lanvilin.t2up.activity;

class SendCodeRequest implements Runnable {
	final FindPasswordActivity activity;

	SendCodeRequest(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.postJson(activity.requestJson, "sendMsgCode.jsp");
	}
}
