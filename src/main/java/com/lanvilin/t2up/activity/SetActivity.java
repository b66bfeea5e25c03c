/*
 * Opens UpdateActivity, AboutActivity or ContactActivity from three list items; the title bar's
 * left button closes the screen. A receiver for the "restart_t2up" broadcast is registered in
 * onCreate and unregistered in onDestroy, so it hears that broadcast only while this activity
 * exists.
 */
package com.lanvilin.t2up.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.lanvilin.t2up.R;

import org.sample.widget.view.TitleBarView;

/**
 * Settings list: version update, about and contact. It closes when the app restarts after a
 * firmware update.
 */
public class SetActivity extends Activity implements View.OnClickListener {

	/**
	 * Built together with the activity, so it holds a reference to this screen.
	 */
	private BroadcastReceiver restartReceiver = new RestartReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
		titleBar.setTitleText(R.string.setting);
		titleBar.setBtnLeftIconAndText(R.drawable.ic_arrow_back, R.string.back);
		titleBar.setBtnLeftOnclickListener(this);
		findViewById(R.id.set_update_item).setOnClickListener(this);
		findViewById(R.id.set_about_item).setOnClickListener(this);
		findViewById(R.id.set_contact_item).setOnClickListener(this);
		// Must stay paired with the unregister in onDestroy, because unregistering a receiver that
		// was never registered throws.
		registerReceiver(restartReceiver, new IntentFilter("restart_t2up"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_update_item:
			startActivity(new Intent(this, UpdateActivity.class));
			break;
		case R.id.set_about_item:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.set_contact_item:
			startActivity(new Intent(this, ContactActivity.class));
			break;
		// Reached through setBtnLeftOnclickListener in onCreate.
		case R.id.title_btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(restartReceiver);
		super.onDestroy();
	}
}
