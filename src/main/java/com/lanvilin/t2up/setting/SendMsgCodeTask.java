/*
 * Runnable that posts the activity's requestJson to sendMsgCode.jsp, reading the field when it
 * runs rather than when the task is built.
 */
package com.lanvilin.t2up.setting;

class SendMsgCodeTask implements Runnable {

    final SettingActivity activity;

    SendMsgCodeTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 请求短信验证码
        activity.postJson(activity.requestJson, "sendMsgCode.jsp");
    }

}
