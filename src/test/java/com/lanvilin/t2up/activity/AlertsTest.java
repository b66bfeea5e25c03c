/*
 * Runs the alarm, reminder-centre and incoming-alert features on a screen already bound to the
 * stub band, inherited from BoundScreenTest. The test queues the band's replies with answer before
 * each action. It then waits for the frames the app writes, which pile up in band.frames in order.
 * framesAfter prints only the frames written since a count taken earlier, one per line, with the
 * two leading bytes cut off. Contacts stands in for the address book. remindersOn grants
 * notification access and switches reminders on, so that calls, texts and chat notifications reach
 * the band.
 */
package com.lanvilin.t2up.activity;

import static com.lanvilin.t2up.activity.MainScreen.frame;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.Phone;

/** Jobs 17 to 20: wake-up alarms, the reminder centre, and call, SMS, WeChat and QQ alerts. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest extends BoundScreenTest {

    /** The frames the band got after the first n, from byte 2 on. */
    private String framesAfter(int n) {
        // Each frame is printed with Arrays.toString, so bytes above 127 appear as negative
        // numbers.
        StringBuilder text = new StringBuilder();
        for (byte[] frame : screen.phone.band.frames.subList(n, screen.phone.band.frames.size())) {
            text.append(Arrays.toString(Arrays.copyOfRange(frame, 2, frame.length))).append('\n');
        }
        return text.toString();
    }

    /** A finger drags the picker up by this many rows and lets go. */
    private static void pick(View picker, int rows) {
        // The picker has no height until layout runs, and the drag distances depend on it.
        Phone.waitFor(() -> picker.getHeight() > 0);
        // One row of drag is taken as 2.8/8 of the height, so a 400-pixel picker moves 140 pixels
        // per row.
        float step = picker.getHeight() / 8f * 2.8f;
        long now = SystemClock.uptimeMillis();
        float y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Each row is crossed in four moves a quarter step apart. The extra 5 pixels carry the
        // finger just past the target row.
        for (int i = 1; i <= rows * 4; i++) {
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, 10, y - i * step / 4 - 5, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y - rows * step - 5, 0));
        // The main looper is idled 300 ms so scroll animations run. A further half second of real
        // time lets the picker settle before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        long settled = System.currentTimeMillis() + 500;
        Phone.waitFor(() -> System.currentTimeMillis() > settled);
    }

    /**
     * This is an alarm reply holding four alarms of four bytes each: hour, minute, a day bitmask
     * and a switch byte. Only the fourth alarm is set here: 21:00, all seven days, switched on.
     */
    private static final byte[] BAND_ALARMS = frame(0xBA, 0x11, 0x8E, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 21, 0, 127, 1);

    @Test
    public void alarmSetOnTheScreenReachesTheBand() {
        RaiseActivity alarms = Robolectric.buildActivity(RaiseActivity.class).setup().get();
        // The time button for alarm 1 stays inert until its checkbox is ticked.
        assertFalse(alarms.findViewById(R.id.raise_btn_alarm1).isClickable());
        int written = screen.phone.band.frames.size();
        // The reply is queued before the click because ticking the box reads the alarms from the
        // band first.
        screen.phone.band.answer(BAND_ALARMS);
        alarms.findViewById(R.id.raise_cb_setalarm1).performClick();
        Phone.waitFor(() -> ((CheckBox) alarms.findViewById(R.id.raise_cb_setalarm1)).isChecked());
        assertTrue(alarms.findViewById(R.id.raise_btn_alarm1).isClickable());
        // Bytes 3 to 18 of the 0x0F write carry the band's 16 alarm bytes unchanged, as the
        // assertion below checks.
        Phone.waitFor(() -> screen.lastFrame()[2] == 0x0F);
        assertArrayEquals(Arrays.copyOfRange(BAND_ALARMS, 3, 19), Arrays.copyOfRange(screen.lastFrame(), 3, 19));

        screen.phone.band.answer(BAND_ALARMS);
        alarms.findViewById(R.id.raise_btn_alarm1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The hour picker starts at 0 here, so a drag of 7 rows lands on 07 and a drag of 30 rows
        // on minute 30.
        pick(dialog.findViewById(R.id.hour_pv), 7);
        pick(dialog.findViewById(R.id.minute_pv), 30);
        for (int day : new int[]{R.id.monday_ll, R.id.tuesday_ll, R.id.wednesday_ll, R.id.thursday_ll, R.id.friday_ll}) {
            dialog.findViewById(day).performClick();
        }
        int before = screen.phone.band.frames.size();
        dialog.findViewById(R.id.pop_alarm_confirm).performClick();
        assertEquals("07:30", ((TextView) alarms.findViewById(R.id.raise_tv_clock1)).getText().toString());
        assertEquals("工作日", ((TextView) alarms.findViewById(R.id.raise_tv_week1)).getText().toString());
        Phone.waitFor(() -> screen.phone.band.frames.size() > before && screen.lastFrame()[2] == 0x0F);
        // Alarm 1 becomes hour 7, minute 30, day mask 31 (bits 0 to 4, Monday to Friday) and
        // switch 1. The fourth alarm read from the band is kept as it was.
        assertEquals("[15, 7, 30, 31, 1, 0, 0, 0, 0, 0, 0, 0, 0, 21, 0, 127, 1, 0]",
                Arrays.toString(Arrays.copyOfRange(screen.lastFrame(), 2, 20)));
        // Frames were written between the count taken at the start and the one taken before
        // confirming, so ticking the box also wrote to the band.
        assertTrue(written < before);
    }

    @Test
    public void repeatTextsNameTheUsualWeeks() {
        RaiseActivity alarms = Robolectric.buildActivity(RaiseActivity.class).setup().get();
        // A full week maps to one word, Saturday and Sunday together map to another, an empty
        // string maps to a third, and any other set comes back as given.
        assertEquals("每天", alarms.translateRepeat("周一 周二 周三 周四 周五 周六 周日"));
        assertEquals("周末", alarms.translateRepeat("周六 周日"));
        assertEquals("无重复", alarms.translateRepeat(""));
        assertEquals("周一 周三", alarms.translateRepeat("周一 周三"));
    }

    @Test
    public void reminderCentreStoresSwitchesAndAsksForNotificationAccess() {
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
        // Each click flips the stored flag: WeChat goes from off to on, and the phone switch goes
        // from on to off.
        remind.findViewById(R.id.remind_cb_wechat).performClick();
        remind.findViewById(R.id.remind_cb_phone).performClick();
        assertEquals(true, PrefsHelper.getValue(remind, "wechat_remind", false));
        assertEquals(false, PrefsHelper.getValue(remind, "phone_remind", true));

        CheckBox all = remind.findViewById(R.id.remind_cb_all);
        // The box is unticked first so the click ticks it and brings up the access prompt.
        all.setChecked(false);
        all.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the prompt leaves the box unticked and stores allow_remind as false.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.waitFor(() -> true);
        assertFalse(all.isChecked());
        assertEquals(false, PrefsHelper.getValue(remind, "allow_remind", true));

        all.performClick();
        // Accepting the prompt opens the notification-listener settings and stores allow_remind as
        // true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(() -> true);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(remind).getNextStartedActivity().getAction());
        assertEquals(true, PrefsHelper.getValue(remind, "allow_remind", false));
    }

    /** The phone's address book, holding at most one caller. */
    public static class Contacts extends ContentProvider {
        /**
         * Static, so the value set by contact reaches whatever provider instance Robolectric
         * creates.
         */
        static String name;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor contacts = new MatrixCursor(new String[]{"display_name"});
            if (name != null) {
                contacts.addRow(new Object[]{name});
            }
            return contacts;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Reminders switched on in the reminder centre, with notification access granted. */
    private void remindersOn() {
        // Listing this app's NotificationMonitor in the secure setting makes notification access
        // look granted.
        Settings.Secure.putString(screen.activity.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(screen.activity, NotificationMonitor.class).flattenToString());
        PrefsHelper.putValue(screen.activity, "allow_remind", true);
    }

    private void contact(String name) {
        Contacts.name = name;
        // Registering under the contacts authority makes the app's lookup of the caller reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private void ring(String number) {
        // The call state is set before the broadcast so the receiver sees the phone as ringing.
        shadowOf(screen.activity.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        screen.activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", number));
    }

    @Test
    public void ringingCallSendsTheCallerInPartsOnTheBandsAcks() {
        remindersOn();
        byte[] ack = frame(0xBA, 0x01, 0xF0);
        int written = screen.phone.band.frames.size();
        contact("张三");
        // Three acks are queued because each part after the first goes out only when the band acks
        // the one before it.
        screen.phone.band.answer(ack, ack, ack);
        ring("13800138000");
        Phone.waitFor(() -> screen.phone.band.frames.size() == written + 3);
        // Each frame is command 112, a part number and 16 zero-padded bytes. Part 1 holds the
        // contact name, part 2 is empty and part 3 holds the dialled number as ASCII digits.
        assertEquals("[112, 1, -27, -68, -96, -28, -72, -119, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]\n"
                + "[112, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]\n"
                + "[112, 3, 49, 51, 56, 48, 48, 49, 51, 56, 48, 48, 48, 0, 0, 0, 0, 0]\n", framesAfter(written));

        // With the phone switch off and no contact, the next ring writes nothing.
        PrefsHelper.putValue(screen.activity, "phone_remind", false);
        contact(null);
        ring("13800138001");
        Phone.waitFor(() -> true);
        assertEquals(written + 3, screen.phone.band.frames.size());
    }

    @Test
    public void smsSendsSenderAndTextInPartsOnTheBandsAcks() {
        remindersOn();
        byte[] ack = frame(0xBA, 0x01, 0xF1);
        int written = screen.phone.band.frames.size();
        contact(null);
        screen.phone.band.answer(ack, ack, ack, ack);
        // a GSM deliver PDU from +31641600986 saying "How are you?"
        byte[] pdu = new java.math.BigInteger("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07", 16).toByteArray();
        // BigInteger.toByteArray adds a leading zero byte when the top bit is set, and that byte
        // must be stripped to get the PDU back.
        byte[] part = Arrays.copyOfRange(pdu, pdu[0] == 0 ? 1 : 0, pdu.length);
        screen.activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{part}).putExtra("format", "3gpp"));
        Phone.waitFor(() -> screen.phone.band.frames.size() == written + 4);
        String frames = framesAfter(written);
        // Part 1 of command 113 starts with the sender's digits, and part 3 holds the message
        // text.
        assertTrue(frames, frames.startsWith("[113, 1, 51, 49, 54, 52, 49, 54, 48, 48, 57, 56, 54,"));
        assertTrue(frames, frames.contains("[113, 3, 72, 111, 119, 32, 97, 114, 101, 32, 121, 111, 117, 63, 0,"));

        // a text in two parts goes out as one: its sender once, then the joined text
        int later = screen.phone.band.frames.size();
        screen.phone.band.answer(ack, ack, ack, ack);
        screen.activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{part, part}).putExtra("format", "3gpp"));
        // The joined text may need more frames than a single part, so only a lower bound is waited
        // for.
        Phone.waitFor(() -> screen.phone.band.frames.size() >= later + 4);
        frames = framesAfter(later);
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one is the
        // number of part-1 frames: exactly one sender.
        assertEquals(frames, 1, frames.split("\\[113, 1,", -1).length - 1);
        assertTrue(frames, frames.contains("[113, 3, 72, 111, 119, 32, 97, 114, 101, 32, 121, 111, 117, 63, 72, 111, 119"));
    }

    @Test
    public void weChatAndQqNotificationsReachTheBand() {
        remindersOn();
        PrefsHelper.putValue(screen.activity, "wechat_remind", true);
        PrefsHelper.putValue(screen.activity, "qq_remind", true);
        NotificationMonitor monitor = Robolectric.setupService(NotificationMonitor.class);
        byte[] ack = frame(0xBA, 0x01, 0xF2);
        int written = screen.phone.band.frames.size();
        screen.phone.band.answer(ack, ack, ack, ack);
        // The first watched package gives command 114. Part 1 is a fixed label and part 3 holds
        // the start of the text, cut to fit the frame and ending in zero.
        monitor.onNotificationPosted(posted("com.tencent.mm", "Ann: see you at the gate at seven"));
        Phone.waitFor(() -> screen.phone.band.frames.size() == written + 4);
        String frames = framesAfter(written);
        assertTrue(frames, frames.startsWith("[114, 1, -27, -66, -82, -28, -65, -95, 0,"));
        assertTrue(frames, frames.contains("[114, 3, 65, 110, 110, 58, 32, 115, 101, 101, 32, 121, 111, 117, 32, 97, 116, 0]"));

        int later = screen.phone.band.frames.size();
        // All four acks were used up, so this second watched package produces only its first
        // frame, command 115.
        monitor.onNotificationPosted(posted("com.tencent.mobileqq", "hi"));
        Phone.waitFor(() -> screen.phone.band.frames.size() == later + 1);
        assertTrue(framesAfter(later).startsWith("[115, 1, 81, 81, 0,"));
        // A package that is not watched writes nothing.
        monitor.onNotificationPosted(posted("com.example.other", "ignored"));
        Phone.waitFor(() -> true);
        assertEquals(later + 1, screen.phone.band.frames.size());
    }

    private StatusBarNotification posted(String app, String text) {
        // Only the content text is set on the notification; the package name given to
        // StatusBarNotification decides how it is routed.
        Notification notification = new Notification.Builder(screen.activity, "chat").setContentText(text).build();
        return new StatusBarNotification(app, app, 1, null, Process.myUid(), 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis());
    }
}
