/*
 * Runnable that posts DevActivity's prepared requestJson to unBind.jsp.
 */
package com.lanvilin.t2up.activity;

class UnbindRequest implements Runnable {
	final DevActivity activity;
	
	UnbindRequest(DevActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.postJson(activity.requestJson, "unBind.jsp");
	}
}
