package com.lanvilin.t2up.activity;

/**
 * Sends the request captured at construction to saveCalorieHouorData.jsp through the activity's
 * postRequest. Nothing is rebuilt at run time, and any reply is handled inside postRequest.
 */
class SaveRealtimeCalorieTask implements Runnable {
    final ActionBroadcastReceiver owner;
    // Taken when the task is made: the receiver builds the next request in the same field.
    private final org.json.JSONObject request;

    SaveRealtimeCalorieTask(ActionBroadcastReceiver owner) {
        this.owner = owner;
        this.request = owner.activity.userInfoRequest;
    }

    @Override
    public void run() {
        this.owner.activity.postRequest(this.request, "saveCalorieHouorData.jsp");
    }
}
