/*
 * Passes each new selected day from the day picker to the activity's dayView, logs it, and asks
 * for a redraw with postInvalidate, which may be called off the UI thread.
 */
package com.lanvilin.t2up.setting;

import com.lanvilin.t2up.view.DayListener;

class DayChangeListener implements DayListener {

    final SettingActivity activity;

    DayChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {

        System.out.println("index---" + value);
        activity.dayView.setDay_f(value);
        activity.dayView.postInvalidate();

    }

}
