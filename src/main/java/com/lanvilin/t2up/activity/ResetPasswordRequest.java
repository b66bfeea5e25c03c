/*
 * Runnable that posts the activity's requestJson to resetPassword.jsp, so requestJson must be
 * filled before it runs.
 */
package com.lanvilin.t2up.activity;

class ResetPasswordRequest implements Runnable {
	final FindPasswordActivity activity;

	ResetPasswordRequest(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.postJson(activity.requestJson, "resetPassword.jsp");
	}
}
