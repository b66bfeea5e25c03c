/*
 * Copies the index reported when the weight ruler stops scrolling into the weight view's text and
 * schedules a redraw.
 */
package com.lanvilin.t2up.setting;

import com.lanvilin.t2up.view.WeightListener;

class WeightIndexListener implements
WeightListener {
final SettingActivity activity;

WeightIndexListener(SettingActivity activity) {
	this.activity = activity;
}
@Override
public void onValueChanged(int index) {
	System.out.println("index--" + index);
	activity.weightView.setWeight_text(String.valueOf(index));
	activity.weightView.postInvalidate();
}
}
