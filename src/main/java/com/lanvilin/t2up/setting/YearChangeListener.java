/*
 * When the year picker reports a value, this shows it in yearView and stores it as selectedYear.
 * refreshDays is called last, so it already sees the new year.
 */
package com.lanvilin.t2up.setting;

import com.lanvilin.t2up.view.YearListener;

class YearChangeListener implements YearListener {

    final SettingActivity activity;

    YearChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {

        activity.yearView.setYear(value);
        activity.yearView.postInvalidate();
        activity.selectedYear = value;
        activity.refreshDays();
    }

}
