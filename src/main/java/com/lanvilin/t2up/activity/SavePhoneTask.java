/*
 * Runnable that posts the activity's phone-model request to the save-phone endpoint. The field is
 * read when run starts, not when the task is made.
 */
package com.lanvilin.t2up.activity;

class SavePhoneTask implements Runnable {
    final T2UpHandler handler;

    SavePhoneTask(T2UpHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.postRequest(this.handler.activity.phoneInfoRequest, "savaPhone.jsp");
    }
}
