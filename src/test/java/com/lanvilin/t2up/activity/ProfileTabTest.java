/*
 * Checks the targets tab's rulers, the profile tab's entries and log out on a bound main screen.
 * leaveRuler scrolls a ruler and lifts a finger there. After that, the app must store the target
 * in preferences and in today's database row, and send a new frame to the band. today() picks,
 * from a DAO query, the row that belongs to this run's account, because rows from earlier runs
 * stay in the database.
 */
package com.lanvilin.t2up.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.model.SleepRecord;
import com.example.model.StepRecord;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.welcomepage.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.Phone;

/** Jobs 13, 14 and 5: the targets tab, the profile tab and log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest extends BoundScreenTest {

    /** A finger leaves the ruler at this scroll position. */
    private static void leaveRuler(View ruler, int x) {
        // Only the release is dispatched. The ruler's scroll position is set directly just before
        // it.
        ruler.scrollTo(x, 0);
        long now = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        Phone.waitFor(() -> true);
        // One more second of looper time lets delayed work from the release finish before the
        // caller reads the stored values.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * Returns the first row whose account is this run's EMAIL, or null if none matches. type.cast
     * runs before the account check, so a row of the wrong class throws ClassCastException even
     * when it belongs to another account.
     */
    private <T> T today(java.util.List<?> rows, Class<T> type) {
        for (Object row : rows) {
            T typed = type.cast(row);
            if (row instanceof StepRecord ? ((StepRecord) row).getAcount().equals(MainScreen.EMAIL)
                    : ((SleepRecord) row).getAcount().equals(MainScreen.EMAIL)) {
                return typed;
            }
        }
        return null;
    }

    @Test
    public void rulersStoreTheTargetsAndSendTheProfile() {
        screen.tab(R.id.radio4);
        View page = screen.activity.getFragmentManager().findFragmentById(R.id.layout).getView();
        assertTrue(MainScreen.drawn(page.findViewById(R.id.f4_htext)).contains("400大卡"));
        // One ruler unit is half the display height divided by 20, with integer division. For
        // example, an 800-pixel display gives 800 / 2 / 20 = 20 pixels. The rulers are always
        // scrolled to whole multiples of this unit.
        int unit = screen.activity.getWindowManager().getDefaultDisplay().getHeight() / 2 / 20;
        int written = screen.phone.band.frames.size();

        leaveRuler(page.findViewById(R.id.heat_hsv), unit * 58);
        assertEquals(600, PrefsHelper.getValue(screen.activity, "calorie_tar", 0));
        String today = new SimpleDateFormat("yyyy_MM_dd").format(new Date());
        assertEquals(600, today(T2UpActivity.stepAndKmDao.queryByDate(today), StepRecord.class).getCalTarget());
        Phone.waitFor(() -> screen.phone.band.frames.size() > written && screen.lastFrame()[2] == 0x12);
        // Bytes 10 and 11 are read as a big-endian pair. For example, 0x02 and 0x58 give 2 * 256 +
        // 88 = 600.
        assertEquals(600, (screen.lastFrame()[10] & 0xff) * 256 + (screen.lastFrame()[11] & 0xff));

        leaveRuler(page.findViewById(R.id.time_hsv), unit * 40);
        assertEquals(45, PrefsHelper.getValue(screen.activity, "sleepTime_tar", 0));
        assertEquals(7, PrefsHelper.getValue(screen.activity, "sleepTime_tar_h", 0));
        assertEquals(30, PrefsHelper.getValue(screen.activity, "sleepTime_tar_m", 0));
        assertEquals(45, today(T2UpActivity.sleepDao.queryByDate(today), SleepRecord.class).getTarSleep());
    }

    @Test
    public void profileTabShowsTheUserAndOpensEachScreen() {
        screen.tab(R.id.radio5);
        View page = screen.activity.getFragmentManager().findFragmentById(R.id.layout).getView();
        assertEquals("Tester", ((TextView) page.findViewById(R.id.f5_tv_name)).getText().toString());
        assertEquals(Phone.BAND_ADDRESS, ((TextView) page.findViewById(R.id.device_mac_textview)).getText().toString());
        // Sends the app's battery_update broadcast with battery_bag set to 66. The tab's receiver
        // must then put 66 into the battery text.
        screen.activity.sendBroadcast(new Intent("battery_update").putExtra("battery_bag", 66));
        Phone.waitFor(() -> ((TextView) page.findViewById(R.id.device_battery_textview)).getText().toString().contains("66"));

        // entries and screens are parallel arrays: clicking entry i must start the activity at
        // index i.
        int[] entries = {R.id.circularImage, R.id.device_item, R.id.remind_center_item, R.id.rise_remind_item, R.id.setting_item};
        Class<?>[] screens = {InfoActivity.class, DevActivity.class, RemindActivity.class, RaiseActivity.class, SetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            page.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logOutKeepsOnlyTheAccountAndReturnsToTheLauncher() {
        screen.tab(R.id.radio5);
        View page = screen.activity.getFragmentManager().findFragmentById(R.id.layout).getView();
        // On the profile tab, title_btn_right is the log-out control. The screen must finish and
        // start WelcomeActivity.
        page.findViewById(R.id.title_btn_right).performClick();
        Phone.waitFor(screen.activity::isFinishing);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainScreen.EMAIL, PrefsHelper.getValue(screen.activity, "acount", ""));
        assertEquals(false, PrefsHelper.getValue(screen.activity, "isLogin", false));
        assertEquals("", PrefsHelper.getValue(screen.activity, "token", ""));
        assertEquals(1, screen.activity.getSharedPreferences("data", 0).getAll().size());
    }
}
