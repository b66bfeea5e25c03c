/*
 * A password-recovery screen: the user types an account, asks the server for a verification code,
 * then sends a new password with that code. onClick builds the request JSON into the requestJson
 * field and starts a worker thread with a SendCodeRequest or ResetPasswordRequest object. postJson
 * posts a JSON object to AppConfig.apiUrl plus a method name, reads the reply's "code" and passes
 * what it recognises to the handler as Message what values. A code request also resets countdown
 * and starts a one-second Timer running CodeCountdownTask.
 */
package com.lanvilin.t2up.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.util.LogUtil;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.sample.widget.view.TitleBarView;

public class FindPasswordActivity extends Activity implements View.OnClickListener {

	private TitleBarView titleBar;
	Button captchaButton;
	private EditText emailEdit;
	private EditText captchaEdit;
	private Button completeButton;
	private TimerTask timerTask;
	Timer timer;
	JSONObject requestJson;
	/**
	 * Seconds of the code countdown; onClick sets it back to 60 right before each new timer is
	 * scheduled, so every code request starts its count from 60.
	 */
	int countdown = 60;
	private EditText passwordEdit;
	private EditText confirmEdit;

	/**
	 * postJson reports each recognised server code to this handler as a Message instead of
	 * touching views itself.
	 */
	Handler handler = new FindPasswordHandler(this);

	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
		titleBar.setTitleText(R.string.findpassword);
		titleBar.setCommonTitleBackgroundColor(0);
		titleBar.setBtnLeftIconAndText(R.drawable.ic_arrow_back,
				R.string.back);
		// Sends the title bar's left-button clicks to onClick, which finishes the screen for the
		// title_btn_left id.
		titleBar.setBtnLeftOnclickListener(this);
		emailEdit = (EditText) findViewById(R.id.find_edit_mail);

		captchaEdit = (EditText) findViewById(R.id.find_edit_captcha);

		passwordEdit = (EditText) findViewById(R.id.find_edit_password);

		confirmEdit = (EditText) findViewById(R.id.find_edit_confirm);

		captchaButton = (Button) findViewById(R.id.find_btn_captcha);
		completeButton = (Button) findViewById(R.id.find_btn_complete);
		captchaButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}

	// show Toast
	final void showToast(String toastMsg) {
		Toast.makeText(FindPasswordActivity.this, toastMsg, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * post json
	 */
	final void postJson(JSONObject requestJson, String method) {

		// The JSON text of the whole object is sent unchanged as the request body.
		String typeToString = requestJson.toString();
		// Each call reads into its own body, so a code request and a reset running at once do not
		// mix their replies.
		String responseBody = "null";
		try {
			URL url = new URL(AppConfig.apiUrl + method);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// Connecting and reading each wait at most 10 s; a timeout ends as an IOException that
			// is only printed.
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Authorization",
					AppConfig.apiUrl + method);
			// Content-Length and the write below both use getBytes() with the platform default
			// charset, so the declared length matches the bytes sent; changing the encoding in one
			// place only would break that.
			conn.setRequestProperty("Content-Length", String
					.valueOf(typeToString.getBytes().length));

			conn.setDoOutput(true);
			// The body must be written before getResponseCode, because asking for the status sends
			// the request and the output stream can no longer be used.
			conn.getOutputStream().write(typeToString.getBytes());

			// Only status 200 is parsed; any other status is logged with its number and no Message
			// is sent, so the handler hears nothing.
			if (conn.getResponseCode() == 200) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line = null;
				// responseBody starts as "null", so those four characters stand in front of the
				// body, and an empty body leaves only them.
				while ((line = br.readLine()) != null) {
					responseBody = responseBody + line;
				}

				JSONObject jsonResponse;
				try {
					String responseNull;
					// This substring cannot go out of range, because the body always holds at
					// least its four-character start; for example a reply {"code":"22001"} is held
					// as null{"code":"22001"}, and substring(4) gives back the JSON.
					responseNull = responseBody.substring(0, 4);
					if (responseNull.equals("null")) {
						jsonResponse = new JSONObject(
								responseBody.substring(4));
					} else {
						jsonResponse = new JSONObject(responseBody);
					}
					// get code
					String code = jsonResponse.getString("code");

					// Recognised codes become a Message for the handler, for example 22001 gives
					// what 2001 and 29105 gives 9105; a code not in this chain sends nothing.
					if (code.equals("22000")) {
						Message msg = new Message();
						msg.what = 2000;
						handler.sendMessage(msg);
					} else if (code.equals("22001")) {
						Message msg = new Message();
						msg.what = 2001;
						handler.sendMessage(msg);
					} else if (code.equals("22002")) {
						Message msg = new Message();
						msg.what = 2002;
						handler.sendMessage(msg);
					} else if (code.equals("22003")) {
						Message msg = new Message();
						msg.what = 2003;
						handler.sendMessage(msg);
					} else if (code.equals("22004")) {
						Message msg = new Message();
						msg.what = 2003;
						handler.sendMessage(msg);
					} else if (code.equals("22005")) {
						Message msg = new Message();
						msg.what = 2005;
						handler.sendMessage(msg);
					} else if (code.equals("29100")) {
						Message msg = new Message();
						msg.what = 9100;
						handler.sendMessage(msg);
					} else if (code.equals("29101")) {
						Message msg = new Message();
						msg.what = 9101;
						handler.sendMessage(msg);
					} else if (code.equals("29102")) {
						Message msg = new Message();
						msg.what = 9102;
						handler.sendMessage(msg);
					} else if (code.equals("29103")) {
						Message msg = new Message();
						msg.what = 9103;
						handler.sendMessage(msg);
					} else if (code.equals("29104")) {
						Message msg = new Message();
						msg.what = 9104;
						handler.sendMessage(msg);
					} else if (code.equals("29105")) {
						Message msg = new Message();
						msg.what = 9105;
						handler.sendMessage(msg);
					} else if (code.equals("29106")) {
						Message msg = new Message();
						msg.what = 9106;
						handler.sendMessage(msg);
					} else if (code.equals("29107")) {
						Message msg = new Message();
						msg.what = 9107;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The logged text still carries the leading null prefix.
				LogUtil.logInfo("reulse", responseBody);
				br.close();
				conn.disconnect();

			} else {
				LogUtil.logError("faile", conn.getResponseCode() + "");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_btn_captcha:
			// A new object is built on each press, so no keys from an earlier reset request remain
			// in requestJson.
			requestJson = new JSONObject();
			try {
				requestJson.put("appkey", AppConfig.apiSecret);
				requestJson.put("apptype", AppConfig.platform);
				requestJson.put("action", "users.sendmsgcode");
				requestJson.put("acount", emailEdit.getText());
				requestJson.put("type", "2");
				requestJson.put("sendtype", "2");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The request runs on its own thread, and the countdown starts at once without waiting
			// for the server's reply.
			Thread sendCodeRequest = new Thread(new SendCodeRequest(
					FindPasswordActivity.this));
			sendCodeRequest.start();
			countdown = 60;
			timer = new Timer();
			timerTask = new CodeCountdownTask(FindPasswordActivity.this);
			// Delay 0 and period 1000 ms: the first tick runs immediately, then once a second.
			timer.schedule(timerTask, 0, 1000);

			break;

		case R.id.title_btn_left:
			finish();
			break;
		// 检测表单，进行重置密码操作
		case R.id.find_btn_complete:
			// The checks run in order and only the first failure is shown: empty password, then
			// empty confirmation, then a mismatch; a request is built only when all three pass.
			if (passwordEdit.getText().toString().equals("")) {
				showToast("请输入密码!");
			} else if (confirmEdit.getText().toString().equals("")) {
				showToast("请确认密码!");
			} else if (passwordEdit.getText().toString()
					.equals(confirmEdit.getText().toString()) != true) {
				showToast("两次输入的密码不相同!");
			} else {
				// 开始重置密码操作
				requestJson = new JSONObject();
				try {
					requestJson.put("action", "users.resetpwd");
					requestJson.put("acount", emailEdit.getText().toString());
					requestJson.put("apptype", AppConfig.platform);
					requestJson.put("appkey", AppConfig.apiSecret);
					requestJson.put("password", passwordEdit.getText()
							.toString());
					requestJson.put("msgcode", captchaEdit.getText().toString());
					requestJson.put("type", "2");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Same pattern as the code request: requestJson is filled first, then the thread
				// is started.
				Thread request = new Thread(new ResetPasswordRequest(
						FindPasswordActivity.this));
				request.start();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 生命周期开始
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 禁止横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 加载布局
		setContentView(R.layout.activity_findpassword);

		// requestWindowFeature above must come before setContentView or Android throws, and
		// initViews must come after it because its findViewById calls search the inflated layout.
		initViews();
	}
}
