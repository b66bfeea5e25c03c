package com.lanvilin.t2up.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvilin.t2up.config.AppConfig;

class DevicesVersionRequest implements Runnable {
	final UpdateActivity activity;

	DevicesVersionRequest(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.responseBody = new JSONObject();
		try {
			activity.responseBody.put("action", "devicesVersion.getversion");
			activity.responseBody.put("apptype", AppConfig.platform);
			activity.responseBody.put("appkey", AppConfig.apiSecret);
			activity.postJson(activity.responseBody, "getDevicesVersion.jsp");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
