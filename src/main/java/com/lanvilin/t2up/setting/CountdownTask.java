/*
 * Timer tick that reports the activity's countdownSeconds to its messageHandler as a message code,
 * then decrements the shared counter so the next run sees a value one lower.
 */
package com.lanvilin.t2up.setting;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final SettingActivity activity;

    CountdownTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sends 60 when the count is 60 and 59 when it is 0; any other value sends 58. The
        // decrement still runs after 0, so later ticks go negative and send 58.
        if(activity.countdownSeconds==60)
        {
            Message message=new Message();
            message.what=60;
            activity.messageHandler.sendMessage(message);
        }

        else if (activity.countdownSeconds==0){
            Message message=new Message();
            message.what=59;
            activity.messageHandler.sendMessage(message);
        }

        else
        {
            Message message=new Message();
            message.what=58;
            activity.messageHandler.sendMessage(message);
        }
        activity.countdownSeconds--;

    }

}
