/*
 * Runnable that asks the server for the current app version. It fills the activity's shared user
 * request with the version action and platform fields, then posts it to the version endpoint.
 */
package com.lanvilin.t2up.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvilin.t2up.config.AppConfig;

class AppVersionTask implements Runnable {
    final T2UpActivity activity;

    AppVersionTask(T2UpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The two start-up tasks build their requests in the same field, one at a time.
        synchronized (this.activity) {
            // Each run starts from a fresh object, so no fields are left over from a request built
            // earlier in the same field.
            this.activity.userInfoRequest = new JSONObject();

            try {
                this.activity.userInfoRequest.put("action", "appVersion.getversion");
                this.activity.userInfoRequest.put("apptype", AppConfig.platform);
                this.activity.userInfoRequest.put("appkey", AppConfig.apiSecret);
                this.activity.userInfoRequest.put("type", AppConfig.platform);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The post stays inside the lock, so the other start-up task cannot replace the
            // request while this one is being sent. If a put above fails, the trace is printed and
            // the partly filled request is still posted.
            this.activity.postRequest(this.activity.userInfoRequest, "getAppVersion.jsp");
        }
    }
}
