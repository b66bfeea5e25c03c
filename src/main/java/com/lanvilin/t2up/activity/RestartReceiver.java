/*
 * Receiver on the settings screen that, on the restart action, schedules that screen to finish 20
 * ms later on the current thread's looper.
 */
package com.lanvilin.t2up.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class RestartReceiver extends BroadcastReceiver {
    final SetActivity activity;

    RestartReceiver(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if(intent.getAction().equals("restart_t2up")) {
            (new Handler()).postDelayed(new RestartFinishTask(this), 20L);
        }

    }
}
