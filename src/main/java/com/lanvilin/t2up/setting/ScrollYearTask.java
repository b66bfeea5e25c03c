/*
 * Scrolls the year strip to the activity's selectedYear and updates the year label. Year 1900 sits
 * at offset 0 and each year takes nine units, so 1990 scrolls to 810 units.
 */
package com.lanvilin.t2up.setting;

class ScrollYearTask implements Runnable {

    final SettingActivity activity;

    ScrollYearTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 设置选定年份
        activity.yearScrollView.scrollTo((activity.selectedYear-1900) * activity.unitSize * 9, 0);
        activity.yearView.setYear(activity.selectedYear);
        activity.yearView.postInvalidate();
    }

}
