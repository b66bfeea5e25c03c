package com.lanvilin.t2up.activity;

class SaveCalorieDataTask4 implements Runnable {
    final ActionBroadcastReceiver owner;

    SaveCalorieDataTask4(ActionBroadcastReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.postRequest(this.owner.activity.userInfoRequest, "saveCalorieHouorData.jsp");
    }
}
