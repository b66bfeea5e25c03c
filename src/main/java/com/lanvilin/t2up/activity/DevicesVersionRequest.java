/*
 * Runnable that builds the device-firmware version query and stores it in pendingJson, the same
 * field AppVersionRequest overwrites. It then posts the body to getDevicesVersion.jsp.
 */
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
		activity.pendingJson = new JSONObject();
		try {
			activity.pendingJson.put("action", "devicesVersion.getversion");
			activity.pendingJson.put("apptype", AppConfig.platform);
			activity.pendingJson.put("appkey", AppConfig.apiSecret);
			// This call is inside the try, so a failed put skips the request entirely.
			activity.postJson(activity.pendingJson, "getDevicesVersion.jsp");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
