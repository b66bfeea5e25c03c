/*
 * Receives call broadcasts and, when a call rings, forwards the caller's name to the device. On
 * ringing it sets the activity's static initialized flag and looks up a contact for the incoming
 * number. If reminders are on, it sends the first 15 UTF-8 bytes of the name, or a fixed
 * unknown-number label. Bytes past 15 are kept in the activity for a second packet, and the
 * number's bytes are stored too. Outgoing calls clear the flag; the idle and off-hook states only
 * log when it is set.
 */
package com.lanvilin.t2up.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.example.util.LogUtil;
import com.example.util.PrefsHelper;

import java.io.UnsupportedEncodingException;

class PhoneStateReceiver extends BroadcastReceiver {
    final T2UpActivity activity;

    PhoneStateReceiver(T2UpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An outgoing call clears the flag, so the idle and off-hook branches stay quiet until a
        // call rings again.
        if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            T2UpActivity.initialized = false;
        } else {
            // The values are TelephonyManager's call states: 0 idle, 1 ringing, 2 off-hook.
            switch(((TelephonyManager)context.getSystemService("phone")).getCallState()) {
                case 0:
                    if(T2UpActivity.initialized) {
                        LogUtil.debug("CALL_STATE_IDLE", "CALL_STATE_IDLE");
                    }
                    break;
                case 1:
                    T2UpActivity.initialized = true;
                    String incomingNumber = intent.getStringExtra("incoming_number");
                    LogUtil.debug("incoming_number", "incoming_number == " + incomingNumber);
                    // Both preferences default to true, so with nothing stored a ringing call is
                    // forwarded. A null number, meaning the intent has no such extra, skips
                    // everything.
                    if(incomingNumber != null && ((Boolean)PrefsHelper.getValue(this.activity.context, "allow_remind", Boolean.valueOf(true))).booleanValue() && ((Boolean)PrefsHelper.getValue(this.activity.context, "phone_remind", Boolean.valueOf(true))).booleanValue()) {
                        // The lookup must return a non-null string, since trim is called on it. An
                        // empty result means no contact matched.
                        String name = this.activity.getContactName(this.activity.context, incomingNumber).trim();
                        LogUtil.debug("name", "name == " + name);
                        if(!name.equals("")) {
                            try {
                                this.activity.callerNameBytes = name.getBytes("UTF-8");
                                this.activity.callerNameFirst = new byte[15];
                                this.activity.callerNameRest = new byte[15];
                                // The device takes 15 bytes at a time; the remainder is kept for a second packet
                                if(this.activity.callerNameBytes.length > 15) {
                                    System.arraycopy(this.activity.callerNameBytes, 0, this.activity.callerNameFirst, 0, 15);
                                    // Copies at most 15 more bytes. A 20-byte name puts bytes
                                    // 15-19 in the rest buffer and leaves its last 10 slots zero;
                                    // bytes past 30 are not kept.
                                    System.arraycopy(this.activity.callerNameBytes, 15, this.activity.callerNameRest, 0, this.activity.callerNameBytes.length - 15 < 15?this.activity.callerNameBytes.length - 15:15);
                                    this.activity.bleManager.sendPwdFrame(1, this.activity.callerNameFirst);
                                } else {
                                    // A name of 15 bytes or fewer goes out whole and unpadded, and
                                    // callerNameFirst is left as a fresh zero buffer.
                                    this.activity.bleManager.sendPwdFrame(1, this.activity.callerNameBytes);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // With no contact name the fixed label is sent in place of the
                                // name. The rest buffer is reset so no remainder from an earlier
                                // call stays in it.
                                this.activity.callerNameBytes = "未知号码".getBytes("UTF-8");
                                this.activity.bleManager.sendPwdFrame(1, this.activity.callerNameBytes);
                                this.activity.callerNameRest = new byte[15];
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            // The number is only stored here; this method never sends it.
                            this.activity.callerNumberBytes = incomingNumber.trim().getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    if(T2UpActivity.initialized) {
                        LogUtil.debug("CALL_STATE_OFFHOOK", "CALL_STATE_OFFHOOK");
                    }
            }
        }

    }
}
