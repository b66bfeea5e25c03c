/*
 * Applies the wheel picker choice in InfoActivity. pickerType 0 sets the weight and pickerType 1
 * sets the height; each is shown with its unit but stored in the "data" preferences as the bare
 * choice.
 */
package com.lanvilin.t2up.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class PickerConfirmListener implements View.OnClickListener {

	private final String[] choices;
	final InfoActivity infoActivity;

	PickerConfirmListener(InfoActivity activity, String[] choices) {
		infoActivity = activity;
		this.choices = choices;
	}

	@Override
	public void onClick(View v) {
		if (infoActivity.pickerDialog != null && infoActivity.pickerDialog.isShowing()) {
			// 选择体重
			if (infoActivity.pickerType == 0) {
				// The wheel's current item indexes choices, so it must be below choices.length. If
				// choices[3] is "60" and item 3 is selected, the view shows "60kg" and "weight"
				// stores "60".
				infoActivity.weightText.setText(choices[Integer
						.valueOf(infoActivity.wheelView.getCurrentItem())]
						+ "kg");
				SharedPreferences preferences = infoActivity
						.getSharedPreferences("data", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("weight", choices[Integer
						.valueOf(infoActivity.wheelView.getCurrentItem())]);
				editor.commit();
			} else if (infoActivity.pickerType == 1) {
				infoActivity.heightText.setText(choices[Integer
						.valueOf(infoActivity.wheelView.getCurrentItem())]
						+ "cm");
				SharedPreferences preferences = infoActivity
						.getSharedPreferences("data", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("height", choices[Integer
						.valueOf(infoActivity.wheelView.getCurrentItem())]);
				editor.commit();
			}
			// Any other pickerType saves nothing, but the dialog still closes and the user info is
			// still pushed.
			infoActivity.pickerDialog.dismiss();
			infoActivity.updateUserInfo();
		}
	}
}
