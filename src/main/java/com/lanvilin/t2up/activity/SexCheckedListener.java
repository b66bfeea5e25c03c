/*
 * Records the checked radio button in InfoActivity.sex as the Chinese word for male or female.
 * Other ids leave sex unchanged, and this listener saves nothing.
 */
package com.lanvilin.t2up.activity;

import android.widget.RadioGroup;

import com.lanvilin.t2up.R;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final InfoActivity infoActivity;

	SexCheckedListener(InfoActivity activity) {
		infoActivity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.info_male_btn:
			infoActivity.sex = "男";
			break;
		case R.id.info_female_btn:
			infoActivity.sex = "女";
			break;
		}
	}
}
