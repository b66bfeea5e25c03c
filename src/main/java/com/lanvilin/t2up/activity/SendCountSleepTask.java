package com.lanvilin.t2up.activity;

class SendCountSleepTask implements Runnable {
    final ActionBroadcastReceiver owner;

    SendCountSleepTask(ActionBroadcastReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.postRequest(this.owner.activity.userInfoRequest, "sendCountSleep.jsp");
    }
}
