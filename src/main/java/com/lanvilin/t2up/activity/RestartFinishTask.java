/*
 * Runnable that finishes the settings activity held by the restart receiver.
 */
package com.lanvilin.t2up.activity;

class RestartFinishTask implements Runnable {
    final RestartReceiver receiver;

    RestartFinishTask(RestartReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.activity.finish();
    }
}
