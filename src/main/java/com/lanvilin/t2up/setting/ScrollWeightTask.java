/*
 * Sets the weight ruler's horizontal start position to 18 times the activity's unitSize and leaves
 * the vertical scroll at 0; unitSize must be set first.
 */
package com.lanvilin.t2up.setting;

class ScrollWeightTask implements Runnable {
    final SettingActivity activity;

    ScrollWeightTask(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Moves the weight ruler 18 units along: with unit 20 that is 360 px.
     */
    @Override
    public void run() {
        // 设置默认体重
        activity.weightScrollView.scrollTo(activity.unitSize * 18, 0);
    }
}
