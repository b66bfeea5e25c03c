/*
 * Turns the numbered messages posted by SettingActivity's network and countdown work into screen
 * updates on the main thread. Registration results (0 to 8 and 404) close the loading dialog and
 * show a toast. Code 0 also stores the mail address in preferences and moves to the login screen.
 * Codes 2000 to 2003 report on the verification-code request. Codes 58 to 60 drive the countdown
 * button, and 2003 resets it the same way 59 does.
 */
package com.lanvilin.t2up.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.activity.LoginActivity;

class SettingMessageHandler extends Handler {
	final SettingActivity activity;

	SettingMessageHandler(SettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Unknown message numbers fall through the switch with no effect.
		switch (message.what) {
		case 0:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast("注册成功!");

			// The mail address is saved under "acount" before the login screen opens; finish then
			// removes the sign-up screen from the back stack.
			PrefsHelper.putValue(activity, "acount", activity.mailEdit.getText());
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
			break;
		case 1:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast("邮箱账号为空!");
			break;
		case 3:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast("注册失败!");
			break;
		case 4:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast("用户名已经存在!");
			break;
		case 5:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast("验证码超时!");
			break;
		case 6:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast("用户名与验证码不匹配!");
			break;
		case 7:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast("验证码错误!");
			break;
		case 8:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast("系统错误!");
			break;
		case 404:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast("网络连接失败,请检查网络!");
			break;
		case 2000:
			activity.showToast("验证码发送成功!");
			break;
		case 2001:
			activity.showToast("验证码发送失败!");
			break;
		case 2002:
			activity.showToast("验证码当天请求次数已满，24小时后尝试!");
			break;
		case 2003:
			activity.showToast("用户已经注册!");
			activity.captchaButton.setClickable(true);
			activity.captchaButton.setText("获取验证码");
			activity.captchaButton.setTextColor(activity.getResources()
					.getColor(R.color.white));
			activity.captchaButton.setBackgroundColor(activity.getResources()
					.getColor(R.color.lightblue));
			// Stopping the timer here keeps later ticks from relabelling the button that was just
			// reset.
			activity.countdownTimer.cancel();
			break;
		case 58:
			activity.captchaButton.setText(activity.countdownSeconds + "");
			break;
		case 59:
			// 计数结束
			activity.captchaButton.setClickable(true);
			activity.captchaButton.setText("获取验证码");
			activity.captchaButton.setTextColor(activity.getResources()
					.getColor(R.color.white));
			activity.captchaButton.setBackgroundColor(activity.getResources()
					.getColor(R.color.lightblue));
			activity.countdownTimer.cancel();
			break;
		case 60:
			// 计数开始
			activity.captchaButton.setClickable(false);
			// The button is disabled while counting, so a second captcha request cannot start a
			// second timer.
			activity.captchaButton.setText(activity.countdownSeconds + "");
			activity.captchaButton.setTextColor(activity.getResources()
					.getColor(R.color.lightgrey));
			activity.captchaButton.setBackgroundColor(Color.GRAY);
			break;
		}
		super.handleMessage(message);
	}
}
