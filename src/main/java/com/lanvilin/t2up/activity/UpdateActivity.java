/*
 * Version-check screen for the app and the connected device. Tapping the device item works only
 * while the shared "isConnect" flag is true; it shows a loading dialog, broadcasts
 * "getVersion_cmd" and starts DevicesVersionRequest on a new thread. Tapping the app item starts
 * AppVersionRequest in the same way. postJson posts a JSON body, reads the reply's "code" and
 * passes the outcome to the handler as a message code, keeping the versions in deviceVersion or
 * the "appVersion" preference. A receiver registered in onCreate and removed in onDestroy listens
 * for the command actions and for finished downloads.
 */
package com.lanvilin.t2up.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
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

public class UpdateActivity extends Activity implements View.OnClickListener {
	/**
	 * postJson's results reach the screen only as messages sent to this UpdateHandler.
	 */
	Handler handler = new UpdateHandler(this);
	Dialog loadingDialog;
	/**
	 * Registered in onCreate and unregistered in onDestroy. Keep the two calls paired, because
	 * unregistering a receiver that was never registered throws.
	 */
	private BroadcastReceiver updateReceiver = new UpdateBroadcastReceiver(this);
	private TitleBarView titleBar;
	private String versionName;
	private TextView versionText;
	/**
	 * Stays -1 if the package lookup in onCreate fails.
	 */
	int versionCode = -1;
	JSONObject pendingJson;
	long downloadId;
	int pendingVersion = -1;
	/**
	 * Stays -1 until a reply with code "40000" supplies the device version.
	 */
	int deviceVersion = -1;
	/**
	 * Set to true by showUpgradeWarning before its dialog appears.
	 */
	boolean installing = false;

	/**
	 * Routes a click to the same id switch that onClick uses.
	 */
	public void myOnClick(View v) {
		onClick(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.device_version_item:
			// A missing flag reads as false, so the device check runs only after true has been
			// stored.
			boolean isConnect = (Boolean) PrefsHelper.getValue(this,
					"isConnect", false);
			if (isConnect) {
				// Each tap builds a new dialog, which replaces the one created in onCreate.
				loadingDialog = LoadingDialogs.createTextLoadingDialog(this,
						"检查版本中 ...");
				loadingDialog.show();
				Intent commands = new Intent("getVersion_cmd");
				sendBroadcast(commands);
				Thread devicesVersionThread = new Thread(
						new DevicesVersionRequest(this));
				devicesVersionThread.start();
			} else {
				showMessage("设备未连接");
			}
			break;
		case R.id.app_version_item:
			// The app check has no connection test and no loading dialog; its request starts on a
			// new thread at once.
			Thread appVersionThread = new Thread(new AppVersionRequest(this));
			appVersionThread.start();
			break;
		}
	}

	final void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_update);

		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
		titleBar.setTitleText(R.string.version_update);
		titleBar.setBtnLeftIconAndText(R.drawable.ic_arrow_back, R.string.back);
		titleBar.setBtnLeftOnclickListener(this);

		versionText = (TextView) findViewById(R.id.app_version_textview);
		// Version Code
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the lookup failed, versionName is null and the TextView shows empty text.
		versionText.setText(versionName);
		// Built here so that loadingDialog is non-null even before the device item is tapped.
		loadingDialog = LoadingDialogs.createTextLoadingDialog(this, "检查版本中 ...");
		IntentFilter filter = new IntentFilter();
		filter.addAction("0x81_cmd");
		filter.addAction("0x82_cmd");
		filter.addAction("restart_t2up");
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(updateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

	/**
	 * Does blocking network I/O on the calling thread, which Android forbids on the main thread.
	 */
	final void postJson(JSONObject json, String url) {
		String jsonString = json.toString();
		LogUtil.logWithTag("typeToString", "typeToString == " + jsonString);
		// One body per call, always starting with the "null" prefix that the parse strips.
		String responseBody = "null";
		try {
			URL uploadUrl = new URL(AppConfig.apiUrl + url);
			HttpURLConnection urlConnection = (HttpURLConnection) uploadUrl
					.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			// Both timeouts are 5000 ms. A timeout is an IOException, so it ends in message 404
			// below.
			urlConnection.setReadTimeout(5000);
			urlConnection.setConnectTimeout(5000);
			urlConnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("Authorization", AppConfig.apiUrl+url);
			// The length is the byte count of the same getBytes() used for the write, so the
			// header and the body agree. Both use the platform default charset.
			urlConnection.setRequestProperty("Content-Length",String.valueOf(jsonString.getBytes().length));
			urlConnection.setDoOutput(true);
			OutputStream outputStream = urlConnection.getOutputStream();
			outputStream.write(jsonString.getBytes());
			// Only HTTP 200 reads the body; any other status sends message 404.
			int responseCode = urlConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(urlConnection.getInputStream()));
				String str;
				// readLine drops line breaks, so a reply of several lines is joined into one
				// string before parsing.
				while ((str = bufferedReader.readLine()) != null) {
					responseBody = responseBody + str;
				}
				try {
					LogUtil.logWithTag("result", responseBody);
					JSONObject jsonObject = null;
					// the body starts with "null", the value it was appended to
					if (responseBody.substring(0, 4).equals("null")) {

						jsonObject = new JSONObject(responseBody.substring(4));
					} else {
						jsonObject = new JSONObject(responseBody);
					}
					// Each known code maps to one message: "40000" to 400, "40001" to 401 and
					// "30000" to 30000. Any other code sends no message.
					String code = jsonObject.getString("code");
					if (code.equals("40000")) {
						JSONObject data = jsonObject.getJSONObject("data");
						// Example: the body "null{"code":"40000","data":{"devicesVersion":7}}" is
						// parsed from index 4 and sets deviceVersion to 7 before message 400 is
						// sent.
						deviceVersion = data.getInt("devicesVersion");
						LogUtil.log("devicesVersion == " + deviceVersion);
						Message message = new Message();
						message.what = 400;
						handler.sendMessage(message);
					} else if (code.equals("40001")) {
						Message message = new Message();
						message.what = 401;
						handler.sendMessage(message);

					} else if (code.equals("30000")) {
						JSONObject data = jsonObject.getJSONObject("data");
						int version = data.getInt("androidVersion");
						LogUtil.log("version == " + version);
						// Unlike deviceVersion, the app version is saved under "appVersion" in
						// preferences, so it is still there after the activity closes.
						PrefsHelper.putValue(this, "appVersion", version);
						Message message = new Message();
						message.what = 30000;
						handler.sendMessage(message);
					}
					LogUtil.log(responseBody);

				} catch (JSONException e) {
					// An unreadable reply is reported like a failed request, so the dialog closes.
					handler.sendEmptyMessage(404);
					e.printStackTrace();
				}
				bufferedReader.close();
				urlConnection.disconnect();
			} else {
				Message message = new Message();
				message.what = 404;
				handler.sendMessage(message);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Message message = new Message();
			message.what = 404;
			handler.sendMessage(message);
			e.printStackTrace();
		}
	}

	/**
	 * The negative button has no listener, so it only closes the dialog; the positive button hands
	 * over to UpdateDownloadDialogListener.
	 */
	final void showUpgradePrompt() {
		TextView textView = new TextView(this);
		textView.setText("发现新版本,是否升级?");
		textView.setPadding(40, 40, 40, 0);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(textView).setNegativeButton(
				getString(R.string.negative), null);
		builder.setPositiveButton(getString(R.string.positive),
				new UpdateDownloadDialogListener(this));
		builder.show();
	}

	final void showUpgradeWarning() {
		// installing is set as soon as the warning is built, before the user picks either button.
		installing = true;
		LogUtil.log("--------dialog-------");
		TextView textView = new TextView(this);
		textView.setText("即将开始固件升级,升级过程中请确保手环靠近手机,且尽量不要操作手机,以免升级失败。");
		textView.setPadding(40, 40, 40, 0);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请注意!")
				.setView(textView)
				.setNegativeButton(getString(R.string.negative),
						new UpdateResetClickListener(this));
		builder.setPositiveButton(getString(R.string.positive),
				new UpdateCancelSendClickListener(this));
		// Runs on every dismissal, whether a button press or some other action closed the dialog.
		builder.setOnDismissListener(new UpdateDismissListener(this));
		builder.show();
	}
}
