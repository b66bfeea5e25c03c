/*
 * Saves one of four alarm slots when RaiseActivity's alarm dialog is confirmed. The static
 * alarmIndex selects the slot. Its week repeat is saved, read back, passed through translateRepeat
 * and shown in that slot's week text. The selectedHour and selectedMinute set by RaiseHourListener
 * and RaiseMinuteListener are stored and shown as "hour:minute". The "0x0E_cmd" broadcast and the
 * dialog dismissal follow on every confirm.
 */
package com.lanvilin.t2up.activity;

import android.content.Intent;
import android.view.View;

import com.example.util.PrefsHelper;

class RaiseConfirmListener implements View.OnClickListener {

	final RaiseActivity raiseActivity;

	RaiseConfirmListener(RaiseActivity activity) {
		raiseActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// Runs before the "WeekRepeat" key is read back in the branch below. An absent key reads
		// as "", which is what translateRepeat then receives.
		raiseActivity.saveWeekRepeat();
		if (RaiseActivity.alarmIndex == 1) {
			raiseActivity.repeatSummary = raiseActivity.translateRepeat(
					(String) PrefsHelper.getValue(raiseActivity, "WeekRepeat"
							+ RaiseActivity.alarmIndex, ""));
			raiseActivity.weekText1.setText(raiseActivity.repeatSummary);
			String hour = raiseActivity.selectedHour;
			String minute = raiseActivity.selectedMinute;
			PrefsHelper.putValue(raiseActivity, "ClockTime"
					+ RaiseActivity.alarmIndex, hour + ":" + minute);
			raiseActivity.timeText1.setText(hour + ":" + minute);
		} else if (RaiseActivity.alarmIndex == 2) {
			raiseActivity.repeatSummary = raiseActivity.translateRepeat(
					(String) PrefsHelper.getValue(raiseActivity, "WeekRepeat"
							+ RaiseActivity.alarmIndex, ""));
			raiseActivity.weekText2.setText(raiseActivity.repeatSummary);
			String hour = raiseActivity.selectedHour;
			String minute = raiseActivity.selectedMinute;
			// Slot numbers are appended to the keys, so a slot never overwrites another slot's
			// time.
			PrefsHelper.putValue(raiseActivity, "ClockTime"
					+ RaiseActivity.alarmIndex, hour + ":" + minute);
			raiseActivity.timeText2.setText(hour + ":" + minute);
		} else if (RaiseActivity.alarmIndex == 3) {
			raiseActivity.repeatSummary = raiseActivity.translateRepeat(
					(String) PrefsHelper.getValue(raiseActivity, "WeekRepeat"
							+ RaiseActivity.alarmIndex, ""));
			raiseActivity.weekText3.setText(raiseActivity.repeatSummary);
			String hour = raiseActivity.selectedHour;
			String minute = raiseActivity.selectedMinute;
			PrefsHelper.putValue(raiseActivity, "ClockTime"
					+ RaiseActivity.alarmIndex, hour + ":" + minute);
			raiseActivity.timeText3.setText(hour + ":" + minute);
		} else if (RaiseActivity.alarmIndex == 4) {
			raiseActivity.repeatSummary = raiseActivity.translateRepeat(
					(String) PrefsHelper.getValue(raiseActivity, "WeekRepeat"
							+ RaiseActivity.alarmIndex, ""));
			raiseActivity.weekText4.setText(raiseActivity.repeatSummary);
			String hour = raiseActivity.selectedHour;
			String minute = raiseActivity.selectedMinute;
			// Example: alarmIndex 4, hour "22" and minute "05" store "ClockTime4" as "22:05", and
			// timeText4 shows the same string.
			PrefsHelper.putValue(raiseActivity, "ClockTime"
					+ RaiseActivity.alarmIndex, hour + ":" + minute);
			raiseActivity.timeText4.setText(hour + ":" + minute);
		}
		// Sent whatever alarmIndex holds, even when no branch matched and nothing was saved.
		Intent intent = new Intent("0x0E_cmd");
		raiseActivity.context.sendBroadcast(intent);
		raiseActivity.alarmDialog.dismiss();

	}

}
