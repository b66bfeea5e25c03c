/*
 * Receives incoming SMS broadcasts, forwards the sender to the device and keeps the body ready for
 * later packets. The parts in the pdus extra are decoded in order and their bodies joined. After
 * the last part, if reminders and message reminders are on, the sender is cut to its last 11
 * characters and looked up as a contact. The name, or the number when none is found, is split into
 * a 15-byte first frame sent now and a 15-byte remainder. The joined body is split the same way
 * but only stored in the activity.
 */
package com.lanvilin.t2up.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.example.util.LogUtil;
import com.example.util.PrefsHelper;

import java.io.UnsupportedEncodingException;

class SmsReceiver extends BroadcastReceiver {
    final T2UpActivity activity;

    SmsReceiver(T2UpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras and the pdus entry are used without checks, so the broadcast must carry both.
        Object[] pdus = (Object[])intent.getExtras().get("pdus");
        Object[] pduArray = pdus;
        int count = pdus.length;
        String body = "";

        for(int i = 0; i < count; ++i) {
            Object pdu = pduArray[i];
            SmsMessage message = SmsMessage.createFromPdu((byte[])pdu);
            // The sender is read from every part, so the value used below is the last part's
            // address.
            String sender = message.getOriginatingAddress();
            // A long text comes in several parts; they are joined and sent once, after the last.
            body = body + message.getMessageBody();
            // A single-part message has count 1, so the first pass goes straight on to sending.
            if(i < count - 1) {
                continue;
            }
            body = body.trim();
            LogUtil.debug("smsSenderNumber", "smsSenderNumber== " + sender);
            // Both preferences default to true, so a missing setting lets the message be
            // forwarded.
            if(((Boolean)PrefsHelper.getValue(this.activity.context, "allow_remind", Boolean.valueOf(true))).booleanValue() && ((Boolean)PrefsHelper.getValue(this.activity.context, "msg_remind", Boolean.valueOf(true))).booleanValue()) {
                String name;
                // Only the last 11 characters of the sender number are kept
                if(sender.length() > 11) {
                    // A 14-character sender keeps characters 3 to 13. That shortened form is both
                    // the lookup key and the fallback label sent below.
                    sender = (String)sender.subSequence(sender.length() - 11, sender.length());
                    name = this.activity.getContactName(context, sender);
                } else {
                    name = this.activity.getContactName(context, sender);
                }

                LogUtil.debug("smsName", "smsName== " + name);
                // An empty lookup result falls back to sending the number itself.
                if(!name.equals("")) {
                    try {
                        this.activity.smsSenderBytes = name.trim().getBytes("UTF-8");
                        this.activity.smsSenderFirst = new byte[15];
                        this.activity.smsSenderRest = new byte[15];
                        // The device takes 15 bytes at a time; the remainder is kept for a second packet
                        if(this.activity.smsSenderBytes.length > 15) {
                            System.arraycopy(this.activity.smsSenderBytes, 0, this.activity.smsSenderFirst, 0, 15);
                            // Example: a 40-byte name fills the first buffer with bytes 0-14 and
                            // the rest buffer with bytes 15-29; bytes 30-39 are not kept.
                            System.arraycopy(this.activity.smsSenderBytes, 15, this.activity.smsSenderRest, 0, this.activity.smsSenderBytes.length - 15 < 15?this.activity.smsSenderBytes.length - 15:15);
                            this.activity.bleManager.sendFrame(1, 113, this.activity.smsSenderFirst);
                        } else {
                            this.activity.bleManager.sendFrame(1, 113, this.activity.smsSenderBytes);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Same split as above, applied to the number, which may have been
                        // shortened.
                        this.activity.smsSenderBytes = sender.trim().getBytes("UTF-8");
                        this.activity.smsSenderFirst = new byte[15];
                        this.activity.smsSenderRest = new byte[15];
                        if(this.activity.smsSenderBytes.length > 15) {
                            System.arraycopy(this.activity.smsSenderBytes, 0, this.activity.smsSenderFirst, 0, 15);
                            System.arraycopy(this.activity.smsSenderBytes, 15, this.activity.smsSenderRest, 0, this.activity.smsSenderBytes.length - 15 < 15?this.activity.smsSenderBytes.length - 15:15);
                            this.activity.bleManager.sendFrame(1, 113, this.activity.smsSenderFirst);
                        } else {
                            this.activity.bleManager.sendFrame(1, 113, this.activity.smsSenderBytes);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // The body bytes are only stored in the activity fields; this method sends
                    // none of them.
                    this.activity.smsBodyBytes = body.getBytes("UTF-8");
                    this.activity.smsBodyFirst = new byte[15];
                    this.activity.smsBodyRest = new byte[15];
                    if(this.activity.smsBodyBytes.length > 15) {
                        System.arraycopy(this.activity.smsBodyBytes, 0, this.activity.smsBodyFirst, 0, 15);
                        System.arraycopy(this.activity.smsBodyBytes, 15, this.activity.smsBodyRest, 0, this.activity.smsBodyBytes.length - 15 < 15?this.activity.smsBodyBytes.length - 15:15);
                    } else {
                        // For a short body, the first field becomes the whole body array itself,
                        // not a padded 15-byte copy, so its length can be under 15.
                        this.activity.smsBodyFirst = this.activity.smsBodyBytes;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
