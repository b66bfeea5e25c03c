/*
 * Handler that runs on the UI thread and turns message codes into toasts and captcha-button
 * changes. Codes 2000–2003 report code sending, 9100–9107 report the password reset, and 58–60
 * come from CodeCountdownTask ticks.
 */
package com.lanvilin.t2up.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.lanvilin.t2up.R;

class FindPasswordHandler extends Handler {
	final FindPasswordActivity activity;

	FindPasswordHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2000:
			activity.showToast("验证码发送成功!");
			break;
		case 2001:
			activity.showToast("验证码发送失败!");
			break;
		case 2002:
			activity.showToast("验证码当天请求次数已满，24小时后尝试!");
			break;
		case 2003:// 用户存在
			activity.showToast("用户已经注册!");
			// Unlike the plain send-failure codes, this also restores the button and stops the
			// countdown timer, so the user can request a code again.
			activity.captchaButton.setClickable(true);
			activity.captchaButton.setText("获取验证码");
			activity.captchaButton.setTextColor(activity.getResources().getColor(R.color.white));
			activity.captchaButton.setBackgroundColor(activity.getResources().getColor(R.color.lightblue));
			activity.timer.cancel();
			break;
		case 9100:
			activity.showToast("重置成功!");
			// Only a successful reset closes the screen; the failure codes below only show a toast
			// and leave the screen open for another try.
			activity.finish();
			break;
		case 9101:
			activity.showToast("用户不存在!");
			 break;
		case 9102:
			activity.showToast("重置失败!");
			 break;
		case 9103:
			activity.showToast("用户出现多个!");
			 break;
		case 9104:
			activity.showToast("验证码超时!");
			 break;
		case 9105:
			activity.showToast("用户与验证码不匹配!");
			 break;
		case 9106:
			activity.showToast("验证码错误!");
			 break;
		case 9107:
			activity.showToast("系统错误!");
			 break;
		case 59:
			// Last countdown tick: the same restore as 2003, and cancelling the timer stops
			// further ticks.
			activity.captchaButton.setClickable(true);
			activity.captchaButton.setText("获取验证码");
			activity.captchaButton.setTextColor(activity.getResources().getColor(R.color.white));
			activity.captchaButton.setBackgroundColor(activity.getResources().getColor(R.color.lightblue));
			activity.timer.cancel();
			break;
		case 60:
			// First tick: the button is locked and greyed so a second code request cannot start
			// while counting down.
			activity.captchaButton.setClickable(false);
			activity.captchaButton.setText(activity.countdown + "");
			activity.captchaButton.setTextColor(activity.getResources().getColor(R.color.lightgrey));
			activity.captchaButton.setBackgroundColor(Color.GRAY);
			break;
		case 58:
			// Middle ticks only refresh the number shown on the button.
			activity.captchaButton.setText(activity.countdown + "");
			break;
		}

	}
}
