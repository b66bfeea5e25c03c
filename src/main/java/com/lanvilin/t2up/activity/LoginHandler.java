/*
 * Acts on LoginActivity when a login attempt returns a result code. Code 1 and the two error codes
 * close the progress dialog and show a toast. Code 1000 saves the account, password and login
 * flag, then moves to T2UpActivity.
 */
package com.lanvilin.t2up.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.util.PrefsHelper;

class LoginHandler extends Handler {
	final LoginActivity loginActivity;

	LoginHandler(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any code other than these four is ignored, and the progress dialog stays open.
		switch (msg.what) {
		case 1:// 访问超时
			loginActivity.dismissProgressDialog();
			loginActivity.showMessage("连接超时!");
			break;
		case 1000:// 登录成功
			PrefsHelper.putValue(loginActivity, "acount",
					loginActivity.accountEdit.getText());
			PrefsHelper.putValue(loginActivity, "password",
					loginActivity.passwordEdit.getText());
			PrefsHelper.putValue(loginActivity, "isLogin", true);
			Intent intent = new Intent(loginActivity,
					T2UpActivity.class);
			loginActivity.startActivity(intent);
			// Finishing the login screen means pressing back from T2UpActivity does not return to
			// it.
			loginActivity.finish();
			break;
		case 1001:
			loginActivity.dismissProgressDialog();
			loginActivity.showMessage("用户名或密码错误!");
			break;
		case 1002:
			loginActivity.dismissProgressDialog();
			loginActivity.showMessage("系统错误!");
			break;
		}
	}
}
