/*
 * Runnable that posts the activity's user request to the bind endpoint, reading the field when it
 * runs rather than when it is made.
 */
package com.lanvilin.t2up.activity;

class ToBindTask implements Runnable {
    final T2UpHandler handler;

    ToBindTask(T2UpHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.postRequest(this.handler.activity.userInfoRequest, "toBind.jsp");
    }
}
