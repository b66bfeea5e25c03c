/*
 * Saves one of four alarm slots when the RaiseActivity2 dialog is confirmed. The static alarmIndex
 * selects the slot. That slot's week repeat is saved, read back, passed through simplifyRepeat and
 * shown in its view. The hour and minute collected by Raise2HourListener and Raise2MinuteListener
 * are stored and shown as "hour:minute". Every confirm then sends the "0x0E_cmd" broadcast and
 * closes the dialog.
 */
package com.lanvilin.t2up.activity;

import android.content.Intent;
import android.view.View;

import com.example.util.PrefsHelper;

class Raise2ConfirmListener implements View.OnClickListener {

	final RaiseActivity2 raise2Activity;

	Raise2ConfirmListener(RaiseActivity2 activity) {
		raise2Activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This is called first, before any slot reads its "WeekRepeat" key back. A missing key
		// reads as the empty default.
		raise2Activity.saveWeekRepeat();
		if (RaiseActivity2.alarmIndex == 1) {

			// repeatSummary is kept on the activity as well as set on the slot's view, so it holds
			// the summary of the most recently confirmed slot.
			raise2Activity.repeatSummary = raise2Activity
					.simplifyRepeat((String) PrefsHelper.getValue(
							raise2Activity, "WeekRepeat"
									+ RaiseActivity2.alarmIndex, ""));
			raise2Activity.weekRepeatView1.setText(raise2Activity.repeatSummary);
			String hour = raise2Activity.hourText;
			String minute = raise2Activity.minuteText;
			PrefsHelper.putValue(raise2Activity, "ClockTime"
					+ RaiseActivity2.alarmIndex, hour + ":" + minute);
			raise2Activity.clockTimeView1.setText(hour + ":" + minute);
		} else if (RaiseActivity2.alarmIndex == 2) {
			raise2Activity.repeatSummary = raise2Activity
					.simplifyRepeat((String) PrefsHelper.getValue(
							raise2Activity, "WeekRepeat"
									+ RaiseActivity2.alarmIndex, ""));
			raise2Activity.weekRepeatView2.setText(raise2Activity.repeatSummary);
			String hour = raise2Activity.hourText;
			String minute = raise2Activity.minuteText;
			// Keys carry the slot number: with alarmIndex 2, hour "07" and minute "30",
			// "ClockTime2" becomes "07:30", which is the same text the slot's view shows.
			PrefsHelper.putValue(raise2Activity, "ClockTime"
					+ RaiseActivity2.alarmIndex, hour + ":" + minute);
			raise2Activity.clockTimeView2.setText(hour + ":" + minute);
		} else if (RaiseActivity2.alarmIndex == 3) {
			raise2Activity.repeatSummary = raise2Activity
					.simplifyRepeat((String) PrefsHelper.getValue(
							raise2Activity, "WeekRepeat"
									+ RaiseActivity2.alarmIndex, ""));
			raise2Activity.weekRepeatView3.setText(raise2Activity.repeatSummary);
			String hour = raise2Activity.hourText;
			String minute = raise2Activity.minuteText;
			PrefsHelper.putValue(raise2Activity, "ClockTime"
					+ RaiseActivity2.alarmIndex, hour + ":" + minute);
			raise2Activity.clockTimeView3.setText(hour + ":" + minute);
		} else if (RaiseActivity2.alarmIndex == 4) {
			raise2Activity.repeatSummary = raise2Activity
					.simplifyRepeat((String) PrefsHelper.getValue(
							raise2Activity, "WeekRepeat"
									+ RaiseActivity2.alarmIndex, ""));
			raise2Activity.weekRepeatView4.setText(raise2Activity.repeatSummary);
			String hour = raise2Activity.hourText;
			String minute = raise2Activity.minuteText;
			PrefsHelper.putValue(raise2Activity, "ClockTime"
					+ RaiseActivity2.alarmIndex, hour + ":" + minute);
			raise2Activity.clockTimeView4.setText(hour + ":" + minute);
		}
		// The broadcast is sent for any alarmIndex, including values outside 1 to 4, for which no
		// slot is saved or updated.
		Intent intent = new Intent("0x0E_cmd");
		raise2Activity.context.sendBroadcast(intent);
		raise2Activity.dialog.dismiss();

	}
}
