package com.lanvilin.t2up.activity;

class IsBindTask implements Runnable {
    final ActionBroadcastReceiver owner;

    IsBindTask(ActionBroadcastReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.postRequest(this.owner.activity.userInfoRequest, "isBind.jsp");
    }
}
