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

		activity.responseBody = new JSONObject();
		try {
			activity.responseBody.put("action", "appVersion.getversion");
			activity.responseBody.put("apptype", AppConfig.platform);
			activity.responseBody.put("appkey", AppConfig.apiSecret);
			activity.responseBody.put("type", AppConfig.platform);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.postJson(activity.responseBody, "getAppVersion.jsp");
	}
}
