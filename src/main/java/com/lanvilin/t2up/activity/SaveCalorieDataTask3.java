package com.lanvilin.t2up.activity;

class SaveCalorieDataTask3 implements Runnable {
    final ActionBroadcastReceiver owner;

    SaveCalorieDataTask3(ActionBroadcastReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.postRequest(this.owner.activity.userInfoRequest, "saveCalorieHouorData.jsp");
    }
}
