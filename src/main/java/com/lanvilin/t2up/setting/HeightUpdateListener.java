/*
 * Copies each new height value from the picker into the activity's heightView and schedules a
 * redraw with postInvalidate, which may be called off the UI thread.
 */
package com.lanvilin.t2up.setting;

import com.lanvilin.t2up.view.ValueListener;

class HeightUpdateListener implements ValueListener {

    final SettingActivity activity;

    HeightUpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {

        activity.heightView.setHeight_text(value);
        activity.heightView.postInvalidate();

    }

}
