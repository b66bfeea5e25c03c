/*
 * Builds a fresh users.login request from the stored account and password, using empty strings
 * when nothing is stored, and posts it to login.jsp while holding the activity's lock. Building
 * and posting inside the lock stops other tasks that lock the activity from replacing
 * userInfoRequest before postRequest has used it.
 */
package com.lanvilin.t2up.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.util.PrefsHelper;
import com.lanvilin.t2up.config.AppConfig;

class StartupTask implements Runnable {
    final T2UpActivity activity;

    StartupTask(T2UpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The two start-up tasks build their requests in the same field, one at a time.
        synchronized (this.activity) {
            this.activity.userInfoRequest = new JSONObject();

            try {
                this.activity.userInfoRequest.put("action", "users.login");
                this.activity.userInfoRequest.put("acount", (String)PrefsHelper.getValue(this.activity.context, "acount", ""));
                this.activity.userInfoRequest.put("password", (String)PrefsHelper.getValue(this.activity.context, "password", ""));
                this.activity.userInfoRequest.put("apptype", AppConfig.platform);
                this.activity.userInfoRequest.put("appkey", AppConfig.apiSecret);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.activity.postRequest(this.activity.userInfoRequest, "login.jsp");
        }
    }
}
