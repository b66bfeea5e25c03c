/*
 * Runnable that builds the app-version query body and keeps it in the activity's shared
 * pendingJson field. It then posts that body to getAppVersion.jsp through the activity's postJson.
 */
package com.lanvilin.t2up.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvilin.t2up.config.AppConfig;

class AppVersionRequest implements Runnable {
	final UpdateActivity activity;

	AppVersionRequest(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.pendingJson = new JSONObject();
		try {
			activity.pendingJson.put("action", "appVersion.getversion");
			activity.pendingJson.put("apptype", AppConfig.platform);
			activity.pendingJson.put("appkey", AppConfig.apiSecret);
			activity.pendingJson.put("type", AppConfig.platform);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even if a put above failed, so a partly filled body can still be sent.
		activity.postJson(activity.pendingJson, "getAppVersion.jsp");
	}
}
