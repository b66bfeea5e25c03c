/*
 * On the UI thread, a tap builds a users.login JSON request from the two fields, shows a progress
 * dialog and starts LoginTask on a new thread. postJson does the blocking POST. Its outcome
 * reaches the UI thread only as a Message to the handler. A non-200 status, an unknown code and a
 * JSON error all return without sending any message.
 */
package com.lanvilin.t2up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.config.AppConfig;
import com.lanvilin.t2up.setting.SettingActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.sample.widget.activity.MyBaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Log in with the account (e-mail) and password. The server's 21000, 21001 and 21002 reach
 * LoginHandler as 1000, 1001 and 1002, and a network failure as 1.
 */
public class LoginActivity extends MyBaseActivity implements View.OnClickListener {

	EditText accountEdit;
	EditText passwordEdit;
	JSONObject loginJson;
	/**
	 * Created with the activity on the UI thread, so messages sent from the worker thread are
	 * handled there.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		accountEdit = (EditText) findViewById(R.id.login_edit_account);
		passwordEdit = (EditText) findViewById(R.id.login_edit_password);
		// Fills in the account last stored under "acount", or leaves the field empty when nothing
		// is stored.
		accountEdit.setText((String) PrefsHelper.getValue(this, "acount", ""));
		findViewById(R.id.login_btn_login).setOnClickListener(this);
		findViewById(R.id.login_btn_register).setOnClickListener(this);
		findViewById(R.id.login_btn_forget).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:
			// LoginHandler stores the field as it stands, so it holds the address that is sent.
			accountEdit.setText(accountEdit.getText().toString().trim());
			// Rebuilt on every tap. If put throws, the keys added so far are kept and the login
			// thread still starts.
			loginJson = new JSONObject();
			try {
				loginJson.put("action", "users.login");
				loginJson.put("acount", accountEdit.getText().toString());
				loginJson.put("password", passwordEdit.getText().toString());
				loginJson.put("apptype", AppConfig.platform);
				loginJson.put("appkey", AppConfig.apiSecret);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The dialog goes up before the thread starts, so it is already showing when any reply
			// arrives.
			showProgressDialog(false, -1);
			new Thread(new LoginTask(this)).start();
			break;
		case R.id.login_btn_register:
			// Register opens SettingActivity and closes this screen; forgotten password below
			// keeps this screen on the back stack.
			startActivity(new Intent(this, SettingActivity.class));
			finish();
			break;
		case R.id.login_btn_forget:
			startActivity(new Intent(this, FindPasswordActivity.class));
			break;
		}
	}

	final void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs on a worker thread. On 21000 the uid and token of the reply are stored before the
	 * handler hears of it.
	 */
	final void postJson(JSONObject requestJson, String method) {
		// Its what stays 0 until an outcome is chosen, and each early return below skips sending
		// it.
		Message msg = new Message();
		try {
			// The path is appended to apiUrl as given, so method must carry any separator the base
			// lacks.
			HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.apiUrl + method).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Connect and read each give up after 10 s with an IOException, which becomes what 1.
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Authorization", AppConfig.apiUrl + method);
			// Writing the body sends the request; getBytes uses the platform default charset.
			conn.getOutputStream().write(requestJson.toString().getBytes());
			// Any status other than 200 ends here and sends nothing to the handler.
			if (conn.getResponseCode() != 200) {
				return;
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder body = new StringBuilder();
			String line;
			// readLine drops line breaks, so a reply split over several lines is joined directly;
			// JSON does not need them.
			while ((line = br.readLine()) != null) {
				body.append(line);
			}
			br.close();
			JSONObject reply = new JSONObject(body.toString());
			// A missing code or data key throws JSONException, which is caught below and sends
			// nothing.
			String code = reply.getString("code");
			if (code.equals("21000")) {
				JSONObject data = reply.getJSONObject("data");
				PrefsHelper.putValue(this, "uid", data.getString("uid"));
				PrefsHelper.putValue(this, "token", data.getString("token"));
				msg.what = 1000;
			} else if (code.equals("21001")) {
				msg.what = 1001;
			} else if (code.equals("21002")) {
				msg.what = 1002;
			} else {
				// Any other code also sends nothing.
				return;
			}
		} catch (IOException e) {
			// Network failures, timeouts included, all map to 1.
			msg.what = 1;
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		handler.sendMessage(msg);
	}
}
