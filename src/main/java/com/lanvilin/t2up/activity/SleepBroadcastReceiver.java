/*
 * Broadcast receiver owned by SleepDayFragment, which registers it for five actions; it writes
 * straight into the fragment's package-visible fields. A picked date moves the fragment's
 * calendar, key and label, then reloads the data, and a view-update action only reloads. The two
 * connection actions close the loading dialog if it is showing. A battery update, handled only in
 * mode 2, either shows a low-charge alert or shows a new loading dialog and sends a further
 * broadcast.
 */
package com.lanvilin.t2up.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.util.LogUtil;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.view.LoadingDialogs;

class SleepBroadcastReceiver extends BroadcastReceiver {
	final SleepDayFragment fragment;
	
	SleepBroadcastReceiver(SleepDayFragment sleepDayFragment) {
		fragment = sleepDayFragment;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		String action = arg1.getAction();
		if(action.equals("tv_date_cmd2")){
			// The date extra is read as epoch milliseconds; when it is missing, 0 is used for the
			// calendar, the key and the label alike.
			fragment.calendar.setTimeInMillis(
					arg1.getLongExtra("date", 0));
			fragment.dateKey=fragment.keyDateFormat.format(arg1.getLongExtra("date", 0));
			fragment.dateText.setText(
					fragment.displayFormat.format(
							arg1.getLongExtra("date", 0)).toString());
			fragment.refreshData();
		}else if(action.equals("sleep_viewupdate")){
			fragment.refreshData();
		}else if(action.equals("not_connected")){
			if(fragment.loadingDialog.isShowing())	fragment.loadingDialog.cancel();
			LogUtil.debug("not_connected", "not_connected----f3");
		}else if(action.equals("dis_connect_succeed")){
			if(fragment.loadingDialog.isShowing())	fragment.loadingDialog.cancel();
		}else if(action.equals("battery_update")){
			int battery_bag=  arg1.getIntExtra("battery_bag", 0);
			LogUtil.debug("battery", "T2UpActivity.fNum=="+T2UpActivity.currentMode);
			// Levels under 5 get the alert. Every other level replaces fragment.loadingDialog with
			// a fresh dialog, so later cancels from connection actions or refreshData close that
			// new one.
			if(T2UpActivity.currentMode==2){
				if(battery_bag<5){
					new AlertDialog.Builder(fragment.hostContext)
					.setMessage("\u624b\u73af\u7535\u91cf\u4f4e\u4e8e5%,\u8bf7\u5148\u5145\u7535!")
					.setTitle("\u4f4e\u7535\u63d0\u9192")
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.setCancelable(true)
					.setPositiveButton(R.string.positive, new LowBatteryDialogListener(this))
					.show();
				}else if(battery_bag<=10){
					fragment.loadingDialog = LoadingDialogs.createLoadingDialog(fragment.hostContext, "");
					fragment.loadingDialog.show();
					Intent refreshDat = new Intent("0x5c");
					fragment.hostContext.sendBroadcast(refreshDat);
				}else{
					fragment.loadingDialog = LoadingDialogs.createLoadingDialog(fragment.hostContext, "");
					fragment.loadingDialog.show();
					Intent refreshDat = new Intent("0x5c");
					fragment.hostContext.sendBroadcast(refreshDat);
				}
				LogUtil.debug("battery", "battery--f3=="+battery_bag);	
			}
		}
		
	}
	
}
