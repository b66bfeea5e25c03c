/*
 * Runnable that posts the activity's user request to the user-info endpoint, reading the field at
 * run time.
 */
package com.lanvilin.t2up.activity;

class UserInfoTask implements Runnable {
    final T2UpActivity activity;

    UserInfoTask(T2UpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.postRequest(this.activity.userInfoRequest, "getUserInfo.jsp");
    }
}
