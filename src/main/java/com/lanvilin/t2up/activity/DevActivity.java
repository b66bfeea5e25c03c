/*
 * Runs the my-device screen, with buttons to unbind, disconnect, reconnect and buy a device. It
 * keeps the connect and disconnect buttons in step with a saved connection flag. Connect and
 * disconnect work by sending broadcasts. Unbind shows a loading dialog, fills requestJson and
 * starts a background thread. postJson performs the blocking HTTP POST and reports its outcome
 * only as Message codes sent to messageHandler. The status receiver is registered in onCreate and
 * unregistered in onDestroy, so those two calls stay paired.
 */
package com.lanvilin.t2up.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.util.LogUtil;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.config.AppConfig;
import com.lanvilin.t2up.view.LoadingDialogs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.sample.widget.view.TitleBarView;

/**
 * 我的设备
 * 
 * 
 */
public class DevActivity extends Activity implements OnClickListener {

	/**
	 * Half the default display height in pixels, measured once in onCreate.
	 */
	private int halfScreenHeight;
	private Button unbindButton;
	private Button buyButton;
	private int unitSize;
	private TitleBarView titleBar;
	JSONObject requestJson;
	Button disconnectButton;
	Button connectButton;
	Dialog reconnectDialog;
	Dialog unbindDialog;
	Context context;

	private BroadcastReceiver statusReceiver = new ConnectStateReceiver(this);

	/**
	 * Receives the result codes of postJson (1, 1100, 1101, 1102 and 404) and code 4 from the
	 * reconnect button.
	 */
	Handler messageHandler = new DevHandler(this);

	/**
	 * @description 土丝
	 * @param toToast 提示内容
	 * 
	 * 
	 */
	final void showToast(String toToast) {
		Toast.makeText(DevActivity.this, toToast, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @description 以POST方式提交JSON，并按返回的code向处理器发送消息
	 * @param postJson 请求内容
	 * @param postPath 接口路径
	 * 
	 */
	final void postJson(JSONObject postJson, String postPath) {
		// The same string feeds both the Content-Length header and the body, and both go through
		// getBytes() with the platform charset, so the declared length matches the bytes that are
		// written.
		String jsonStr = postJson.toString();
		LogUtil.debug("typeToString", "typeToString= " + postPath);
		// One body per call, so two unbind requests running at once keep their replies apart.
		String responseBody = "null";
		try {

			URL url = new URL(AppConfig.apiUrl + postPath);

			// postJson does blocking network I/O, so it must not be called on the main thread,
			// where Android throws NetworkOnMainThreadException.
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// Connect and read each give up after 15 seconds; a timeout surfaces as an IOException
			// and so ends up as message 404.
			connection.setReadTimeout(15000);
			connection.setConnectTimeout(15000);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Authorization", AppConfig.apiUrl + postPath);
			connection.setRequestProperty("Content-Length",
					String.valueOf(jsonStr.getBytes().length));
			connection.setDoOutput(true);

			OutputStream outs = connection.getOutputStream();
			outs.write(jsonStr.getBytes());

			LogUtil.debug("typeToString", postPath);

			// getResponseCode sends the request and waits for the status; only 200 is parsed, and
			// every other status becomes message 404.
			if (connection.getResponseCode() == 200) {
				BufferedReader streamReader = new BufferedReader(
						new InputStreamReader(connection.getInputStream()));
				String readLine = "";
				while ((readLine = streamReader.readLine()) != null) {
					// responseBody starts as "null", so the text follows it. That is the prefix
					// stripped below, and it keeps the body at least four characters long.
					responseBody += readLine;
				}
				JSONObject responseToJson = null;

				try {
					// 拼接从null开始，解析前去掉开头的"null"
					if (responseBody.substring(0, 4).equals("null")) {
						responseToJson = new JSONObject(responseBody.substring(4));
					} else {
						responseToJson = new JSONObject(responseBody);
					}
					// getString throws JSONException when the code field is missing, which lands
					// in the 404 branch below.
					String status = responseToJson.getString("code");
					// Server codes map to messages as 21100 to 1100, 21101 to 1101, 21102 to 1102
					// and 00001 to 1, and any other code sends no message at all. For example, a
					// body {"code":"21101"} is read as null{"code":"21101"}, stripped back to the
					// JSON, and yields what = 1101.
					if (status.equals("21100")) {
						Message msg = new Message();
						msg.what = 1100;
						messageHandler.sendMessage(msg);

					} else if (status.equals("21101")) {
						Message msg = new Message();
						msg.what = 1101;
						messageHandler.sendMessage(msg);
					} else if (status.equals("21102")) {
						Message msg = new Message();
						msg.what = 1102;
						messageHandler.sendMessage(msg);
					} else if (status.equals("00001")) {
						Message msg = new Message();
						msg.what = 1;
						messageHandler.sendMessage(msg);
					}

				} catch (JSONException e) {
					// An unreadable reply is reported like a failed request, so the dialog closes.
					messageHandler.sendEmptyMessage(404);
					e.printStackTrace();
				}

				LogUtil.debug("reulse", responseBody);
				streamReader.close();
				connection.disconnect();

			} else {

				Message msg = new Message();
				msg.what = 404;
				messageHandler.sendMessage(msg);
				LogUtil.error("faile", connection.getResponseCode() + "");
			}
		} catch (MalformedURLException e) {
			// Malformed URL and protocol errors are only printed, and no message reaches the
			// handler for them.
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// All other I/O failures, timeouts included, are reported as 404.
			Message msg = new Message();
			msg.what = 404;
			messageHandler.sendMessage(msg);
			e.printStackTrace();
		}

	}

	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar);

		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
		titleBar.setTitleText(R.string.device);
		titleBar.setBtnLeftIconAndText(R.drawable.ic_arrow_back, R.string.back);
		titleBar.setBtnLeftOnclickListener(DevActivity.this);

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				(int) (unitSize * 2.5F), (int) (unitSize * 1.5F));
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.setMargins(0, 0, unitSize, 0);

		buyButton = (Button) findViewById(R.id.btn_buy_t2);
		unbindButton = (Button) findViewById(R.id.dev_btn_unBind);
		unbindButton.setOnClickListener(this);
		disconnectButton = (Button) findViewById(R.id.dev_btn_disconnect);
		connectButton = (Button) findViewById(R.id.dev_btn_connect);

		buyButton.setOnClickListener(this);
		disconnectButton.setOnClickListener(this);
		connectButton.setOnClickListener(this);

	}

	/**
	 * @description 广播接收设备与客户端的连接状态
	 * 
	 */
	public void registerStatusReceiver() {
		// Only the connect_success and dis_connect_succeed actions reach statusReceiver.
		IntentFilter statusAction = new IntentFilter();
		statusAction.addAction("connect_success");
		statusAction.addAction("dis_connect_succeed");
		// This registration must be matched by the unregisterReceiver call in onDestroy, or the
		// system reports a leaked receiver when the activity is destroyed.
		registerReceiver(statusReceiver, statusAction);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			this.finish();
			break;
		case R.id.btn_buy_t2:
			Intent viewUrl = new Intent("android.intent.action.VIEW");
			Uri url = Uri.parse("http://www.vendor.example/t2.html");
			viewUrl.setData(url);
			// createChooser with a null title asks the user to pick a browser each time instead of
			// using a default one.
			startActivity(Intent.createChooser(viewUrl, null));
			break;
		case R.id.dev_btn_unBind:
			// 将连接状态置为true
			T2UpActivity.connected = true;
			// A new dialog is made on each tap, replacing the one built in onCreate.
			unbindDialog = LoadingDialogs.createLoadingDialog(context, "");
			unbindDialog.show();
			requestJson = new JSONObject();
			try {
				requestJson.put("action", "users.unbind");
				requestJson.put("apptype", AppConfig.platform);
				requestJson.put("appkey", AppConfig.apiSecret);
				// If any put throws, the error is only printed and the thread below still starts
				// with whatever fields were already added.
				requestJson.put("token", (String)PrefsHelper.getValue(this, "token", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new Thread(new UnbindRequest(this)).start();
			break;
		case R.id.dev_btn_disconnect:
			// 将连接状态置为true
			T2UpActivity.connected = true;
			// This screen only sends the disconnect_device broadcast; the disconnect itself is
			// left to whatever receives it.
			sendBroadcast(new Intent("disconnect_device"));
			break;
		case R.id.dev_btn_connect:
			reconnectDialog = LoadingDialogs.createTextLoadingDialog(context,
					"正在重连设备 ...");
			reconnectDialog.show();
			sendBroadcast(new Intent("reconnect_device"));
			Message msg = new Message();
			msg.what = 4;
			// Message 4 goes to the handler right after the broadcast, without waiting for any
			// reply.
			messageHandler.sendMessage(msg);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.my_device);
		
		// context is set before the dialogs are built and before onResume reads preferences with
		// it.
		context = this;
		halfScreenHeight = this.getWindowManager().getDefaultDisplay()
				.getHeight() / 2;
		// Worked example: a 1920-pixel-high display gives halfScreenHeight 960 and unitSize 48. It
		// is computed before initViews, which reads it.
		unitSize = halfScreenHeight / 20;
		reconnectDialog = LoadingDialogs.createTextLoadingDialog(context,
				"正在重连设备 ...");
		unbindDialog = LoadingDialogs.createLoadingDialog(context,
				"");
		registerStatusReceiver();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(statusReceiver);
	}

	@Override
	protected void onResume() {
		// The saved isConnect flag, false when absent, decides which button is usable: when
		// connected only disconnect is enabled, otherwise only connect is.
		boolean isConnect = (Boolean) PrefsHelper.getValue(context,
				"isConnect", false);
		if (isConnect) {
			connectButton.setEnabled(false);
			disconnectButton.setEnabled(true);
		} else {
			connectButton.setEnabled(true);
			disconnectButton.setEnabled(false);
		}
		super.onResume();
	}

}
