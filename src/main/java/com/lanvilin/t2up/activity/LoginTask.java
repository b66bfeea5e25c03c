/*
 * A Runnable that posts LoginActivity's loginJson to "login.jsp", so the request can be handed to
 * a thread.
 */
package com.lanvilin.t2up.activity;

class LoginTask implements Runnable {

	final LoginActivity loginActivity;

	LoginTask(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public void run() {
		loginActivity.postJson(loginActivity.loginJson, "login.jsp");
	}

}
