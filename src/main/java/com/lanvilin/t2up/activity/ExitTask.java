/*
 * Runnable that finishes the receiver's activity and then ends the whole process with exit status
 * 0.
 */
package com.lanvilin.t2up.activity;

class ExitTask implements Runnable {
    final ActionBroadcastReceiver owner;

    ExitTask(ActionBroadcastReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.finish();
        System.exit(0);
        System.gc();
    }
}
