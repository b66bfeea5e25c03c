/*
 * Keeps only the SettingActivity and reads its yearScrollView field on every event, so that field
 * must be set before the first touch; a null field would throw on the first lift.
 */
package com.lanvilin.t2up.setting;

import android.view.MotionEvent;
import android.view.View;

class YearTouchUpListener implements View.OnTouchListener {

    final SettingActivity activity;

    YearTouchUpListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lift starts the year stop check; returning false leaves the touch to the
        // scroll view.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            activity.yearScrollView.checkScrollStop();

        }
        return false;
    }

}
