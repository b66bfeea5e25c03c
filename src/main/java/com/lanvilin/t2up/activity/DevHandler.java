/*
 * Main-thread handler for the device screen that turns numeric codes into UI changes. It closes
 * the unbind or reconnect dialog, shows toasts, and toggles the connect and disconnect buttons. On
 * a successful unbind it also broadcasts and closes the screen. Codes with no case are ignored.
 */
package com.lanvilin.t2up.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.util.PrefsHelper;

class DevHandler extends Handler {
    final DevActivity activity;

    DevHandler(DevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes 1 and 404 and the 110x group share one shape: drop the unbind progress dialog if
        // it is up, then show a message. Codes 2 and 3 set the connected and disconnected button
        // states.
        switch(message.what) {
            case 1:
                // isShowing is checked first, so a code that arrives with no dialog open still
                // shows its toast.
                if(this.activity.unbindDialog.isShowing()) {
                    this.activity.unbindDialog.cancel();
                }

                this.activity.showToast("请重新登录!");
                break;
            case 2:
                if(this.activity.reconnectDialog.isShowing()) {
                    this.activity.reconnectDialog.dismiss();
                }

                // Connected: only disconnect is offered until code 3 flips the buttons back.
                this.activity.connectButton.setEnabled(false);
                this.activity.disconnectButton.setEnabled(true);
                break;
            case 3:
                this.activity.connectButton.setEnabled(true);
                this.activity.disconnectButton.setEnabled(false);
                break;
            case 4:
                // An empty stored deviceID means no device was saved, so reconnecting cannot go on
                // and the dialog is closed. With an ID present this code does nothing.
                if(((String)PrefsHelper.getValue(this.activity.context, "deviceID", "")).equals("")) {
                    this.activity.showToast("无法重连设备!");
                    if(this.activity.reconnectDialog.isShowing()) {
                        this.activity.reconnectDialog.dismiss();
                    }
                }
                break;
            case 404:
                if(this.activity.unbindDialog.isShowing()) {
                    this.activity.unbindDialog.cancel();
                }

                this.activity.showToast("网络出错!");
                break;
            case 1100:
                if(this.activity.unbindDialog.isShowing()) {
                    this.activity.unbindDialog.cancel();
                }

                this.activity.showToast("解绑成功!");
                // Receivers of this action learn of the unbind before this screen finishes.
                Intent intent = new Intent("unBind_success");
                this.activity.sendBroadcast(intent);
                this.activity.finish();
                break;
            case 1101:
                if(this.activity.unbindDialog.isShowing()) {
                    this.activity.unbindDialog.cancel();
                }

                this.activity.showToast("解绑失败!");
                break;
            case 1102:
                if(this.activity.unbindDialog.isShowing()) {
                    this.activity.unbindDialog.cancel();
                }

                // This is the last case, so no break is needed.
                this.activity.showToast("系统错误!");
        }

    }
}
