/*
 * Sets the height ruler's starting scroll position from the display height and the activity's
 * unitSize, so unitSize has to be set before this runs.
 */
package com.lanvilin.t2up.setting;

class ScrollHeightTask implements Runnable {

    final SettingActivity activity;

    ScrollHeightTask(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Scrolls to screen height minus ten units: 800 px with unit 20 gives 600.
     */
    @Override
    public void run() {
        // 设置默认身高
        activity.heightScrollView.scrollTo(0, activity.getWindowManager().getDefaultDisplay().getHeight() - activity.unitSize*10);
    }

}
