/*
 * Turns the fragment's registered broadcasts into UI actions: a date broadcast moves the view to a
 * new day, a view-update broadcast reloads data, disconnect broadcasts close the loading dialog,
 * and a battery broadcast either warns about low charge or starts a sync. It writes the fragment's
 * calendar, selectedDate, date label and loadingDialog fields directly.
 */
package com.lanvilin.t2up.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.util.LogUtil;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.view.LoadingDialogs;

class DeviceStatusReceiver extends BroadcastReceiver {
    final DailyStatsFragment fragment;

    DeviceStatusReceiver(DailyStatsFragment owner) {
        fragment = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("tv_date_cmd0")) {
            // The "date" extra is read as epoch milliseconds, defaulting to 0. All three reads
            // return the same value, which keeps the calendar, key and label in step.
            fragment.calendar.setTimeInMillis(intent.getLongExtra("date", 0));
            fragment.selectedDate = fragment.keyFormat.format(intent.getLongExtra("date",
                            0));
            fragment.dateText.setText(fragment.displayFormat.format(intent.getLongExtra("date", 0)));
            fragment.refreshData();

        } else if (action.equals("sleep_viewupdate")) {
            LogUtil.log("sleep_viewupdate", "sleep_viewupdate");
            fragment.refreshData();
        } else if (action.equals("not_connected")) {
            // Only the spinner is closed here; the shown data stays as it is.
            if (fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.cancel();
            }
            LogUtil.log("not_connected", "not_connected----f1");
        } else if (action.equals("dis_connect_succeed")) {
            if (fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.cancel();
            }
        } else if (action.equals("battery_update")) {
            // Battery broadcasts only act when the activity's mode is 0. A missing extra reads as
            // 0, which falls into the low-battery alert.
            int battery = intent.getIntExtra("battery_bag", 0);
            LogUtil.log("battery", "T2UpActivity.currentMode==" + T2UpActivity.currentMode);
            if (T2UpActivity.currentMode == 0) {
                // Below 5 the user gets a cancelable alert. At 5 or above, both branches replace
                // loadingDialog with a new spinner, show it and broadcast "0x5c"; a later
                // refreshData closes it.
                if (battery < 5) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
                    builder.setMessage("手环电量低于5%,请先充电!")
                    .setTitle("低电提醒").setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true)
                    .setPositiveButton(R.string.positive, new LowBatteryDismissListener(this)).show();
                } else if (battery <= 10) {
                    fragment.loadingDialog = LoadingDialogs
                            .createLoadingDialog(fragment.context, "");
                    fragment.loadingDialog.show();
                    Intent i = new Intent("0x5c");
                    fragment.context.sendBroadcast(i);
                } else {

                    fragment.loadingDialog = LoadingDialogs
                            .createLoadingDialog(fragment.context, "");
                    fragment.loadingDialog.show();
                    Intent i = new Intent("0x5c");
                    fragment.context.sendBroadcast(i);
                }
                LogUtil.log("battery", "battery--f1==" + battery);
            }
        }
    }

}
