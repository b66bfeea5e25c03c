/*
 * Handles the low-battery alert's positive button; its body is empty, and the alert button
 * dismisses the dialog by itself.
 */
package com.lanvilin.t2up.activity;

import android.content.DialogInterface;

class LowBatteryDismissListener implements DialogInterface.OnClickListener {
    final DeviceStatusReceiver receiver;

    LowBatteryDismissListener(DeviceStatusReceiver owner) {
        receiver = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
