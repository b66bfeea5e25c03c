/*
 * A Runnable that posts InfoActivity's requestJson to "updateUserinfo.jsp", so the update can be
 * handed to a thread.
 */
package com.lanvilin.t2up.activity;

class UpdateUserInfoTask implements Runnable {
	final InfoActivity infoActivity;

	UpdateUserInfoTask(InfoActivity activity) {
		infoActivity = activity;
	}

	@Override
	public void run() {
		infoActivity.postJson(infoActivity.requestJson, "updateUserinfo.jsp");
	}

}
