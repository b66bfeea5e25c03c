/*
 * Confirms the sex choice. The chosen label turns black and the other turns gray, the value is
 * saved under "sex" in the "data" preferences, and the user info is pushed.
 */
package com.lanvilin.t2up.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;

class SexConfirmListener implements DialogInterface.OnClickListener {
	final InfoActivity infoActivity;

	SexConfirmListener(InfoActivity activity) {
		infoActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		System.out.println(infoActivity.sex + "1111");
		// sex must be non-null here, as SexCheckedListener sets it. Any value other than the two
		// words changes no colors but is still saved.
		if (infoActivity.sex.equals("男")) {
			infoActivity.femaleText.setTextColor(Color.GRAY);
			infoActivity.maleText.setTextColor(Color.BLACK);
		} else if (infoActivity.sex.equals("女")) {
			infoActivity.femaleText.setTextColor(Color.BLACK);
			infoActivity.maleText.setTextColor(Color.GRAY);
		}
		SharedPreferences preferences = infoActivity.getSharedPreferences(
				"data", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("sex", infoActivity.sex);
		editor.commit();
		infoActivity.updateUserInfo();
	}
}
