/*
 * Runnable that posts the activity's requestJson to register.jsp. The field is read when the task
 * runs, so it must be filled before then.
 */
package com.lanvilin.t2up.setting;

class RegisterRequestTask implements Runnable {

    final SettingActivity activity;

    RegisterRequestTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 提交注册请求
        activity.postJson(activity.requestJson, "register.jsp");
    }

}
