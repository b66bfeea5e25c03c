/*
 * Each check box mirrors one boolean preference. bind loads it, defaulting to on for all, call and
 * SMS and off for WeChat and QQ, and onCheckedChanged writes every change back under the same key.
 * Only the all-reminders box checks for notification access, and promptShowing stops a second
 * dialog from opening over the first.
 */
package com.lanvilin.t2up.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;

import org.sample.widget.view.TitleBarView;

/**
 * Reminder centre: the switches for all, call, SMS, WeChat and QQ reminders. Turning reminders on
 * without notification access asks for it.
 */
public class RemindActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * The only box kept after onCreate; the others are reached only through their listener calls.
	 */
	CheckBox remindToggle;
	/**
	 * Set when the dialog opens; this class never clears it.
	 */
	boolean promptShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
		titleBar.setTitleText(R.string.remind_center);
		titleBar.setBtnLeftIconAndText(R.drawable.ic_arrow_back, R.string.back);
		titleBar.setBtnLeftOnclickListener(this);
		remindToggle = bind(R.id.remind_cb_all, "allow_remind", true);
		bind(R.id.remind_cb_phone, "phone_remind", true);
		bind(R.id.remind_cb_msg, "msg_remind", true);
		bind(R.id.remind_cb_wechat, "wechat_remind", false);
		bind(R.id.remind_cb_qq, "qq_remind", false);
	}

	private CheckBox bind(int id, String key, boolean fallback) {
		CheckBox box = (CheckBox) findViewById(id);
		// Loaded before the listener is attached, so restoring a saved value neither writes it
		// back nor opens the access dialog.
		box.setChecked((Boolean) PrefsHelper.getValue(this, key, fallback));
		box.setOnCheckedChangeListener(this);
		return box;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String key;
		switch (buttonView.getId()) {
		case R.id.remind_cb_all:
			key = "allow_remind";
			// Asks only when the box is turned on, only without access, and only if no dialog is
			// already up; turning it off never prompts.
			if (isChecked && !T2UpActivity.isNotificationListenerEnabled(this) && !promptShowing) {
				promptShowing = true;
				// Not cancellable, so the user has to pick one of the two buttons.
				new AlertDialog.Builder(this).setMessage("请允许本应用读取通知,以便将微信和QQ消息提醒发送到手环。")
						.setPositiveButton(getString(R.string.positive), new RemindCancelListener(this))
						.setNegativeButton(getString(R.string.negative), new RemindDisableListener(this))
						.setCancelable(false).show();
			}
			break;
		case R.id.remind_cb_phone:
			key = "phone_remind";
			break;
		case R.id.remind_cb_msg:
			key = "msg_remind";
			break;
		case R.id.remind_cb_wechat:
			key = "wechat_remind";
			break;
		// Any other id, meaning the QQ box, lands here.
		default:
			key = "qq_remind";
			break;
		}
		// Written for every box, including the all box while its dialog is still open.
		PrefsHelper.putValue(this, key, isChecked);
	}

	/**
	 * Opens the system's notification-access settings.
	 */
	void applyRemind() {
		// The action string is the value of Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.
		startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's left button is registered with this listener, so any click closes
		// the screen.
		finish();
	}
}
