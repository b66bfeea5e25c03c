/*
 * When the month picker reports a value, this redraws monthView with that month, stores it as
 * selectedMonth and then rebuilds the day choices. postInvalidate lets the redraw be requested
 * from any thread.
 */
package com.lanvilin.t2up.setting;

import com.lanvilin.t2up.view.MonthListener;

class MonthChangeListener implements MonthListener {

    final SettingActivity activity;

    MonthChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {

        System.out.println("index---" + value);
        activity.monthView.setMonth(value);
        activity.monthView.postInvalidate();
        // The month is stored before refreshDays runs, so that call already sees the new value.
        activity.selectedMonth = value;

        //更新月份后要同时更新天数
        activity.refreshDays();
    }

}
