/*
 * Reads the stored isLogin flag, which is false when absent. If it is set, this opens T2UpActivity
 * and finishes before any layout is set. Otherwise both buttons finish this screen after starting
 * their target, so going back never returns here.
 */
package com.lanvilin.t2up.welcomepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.activity.LoginActivity;
import com.lanvilin.t2up.activity.T2UpActivity;
import com.lanvilin.t2up.setting.SettingActivity;

/**
 * Launcher. A logged-in user goes straight to the main screen; anyone else chooses between log in
 * and register.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((Boolean) PrefsHelper.getValue(this, "isLogin", false)) {
			startActivity(new Intent(this, T2UpActivity.class));
			finish();
			// Stops the rest of onCreate from inflating a layout on an activity that is already
			// finishing.
			return;
		}
		setContentView(R.layout.activity_welcome);
		findViewById(R.id.welcome_login).setOnClickListener(this);
		findViewById(R.id.welcome_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.welcome_login) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			// Every click other than login, meaning register, opens SettingActivity.
			startActivity(new Intent(this, SettingActivity.class));
		}
		finish();
	}
}
