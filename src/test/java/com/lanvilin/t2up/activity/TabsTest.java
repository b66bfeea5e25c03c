/*
 * Inserts rows straight into the app's static DAOs, then checks what the activity and sleep tabs
 * draw for a day. Also checks how the day arrows and the back-to-today button move between days,
 * and that a tab keeps its day across tab switches. Dates come from the current calendar plus an
 * offset, in the yyyy_MM_dd key form the DAOs use or the MM-dd E form the date label shows.
 * clickDay finds a day cell in the calendar dialog by walking its week rows.
 */
package com.lanvilin.t2up.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;

import com.example.model.SleepHourRecord;
import com.example.model.SleepRecord;
import com.example.model.StepRecord;
import com.example.model.CalorieRecord;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.view.Circle_View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubs.Phone;

/** Jobs 11 and 12: the activity and sleep tabs draw a day's rows; day arrows and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends BoundScreenTest {

    private final SimpleDateFormat key = new SimpleDateFormat("yyyy_MM_dd");

    private final SimpleDateFormat shown = new SimpleDateFormat("MM-dd E");

    private String day(int offset) {
        return day(offset, key);
    }

    private static String day(int offset, SimpleDateFormat format) {
        Calendar day = Calendar.getInstance();
        // Calendar.add crosses month and year ends. For example, offset -1 on March 1 gives the
        // last day of February.
        day.add(Calendar.DATE, offset);
        return format.format(day.getTime());
    }

    private static String text(android.view.View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    /**
     * Each step row gets a 400 calorie target and one matching hour row at hour 03 holding ten
     * times the calories. For example, 300 of 400 gives the 75% the activity test expects.
     */
    private void stepRow(String date, int calories, int steps, float km) {
        StepRecord row = new StepRecord();
        row.setDate(date);
        row.setCalCount(calories);
        row.setCalTarget(400);
        row.setStep(steps);
        row.setKm(km);
        row.setAcount(MainScreen.EMAIL);
        row.setDeviceId(Phone.BAND_ADDRESS);
        T2UpActivity.stepAndKmDao.insert(row);
        CalorieRecord hour = new CalorieRecord();
        hour.setDate(date + "_03");
        hour.setCal(calories * 10);
        hour.setAcount(MainScreen.EMAIL);
        hour.setDeviceId(Phone.BAND_ADDRESS);
        T2UpActivity.calorieDao.insert(hour);
    }

    @Test
    public void activityTabShowsTheDayAndMovesBetweenDays() {
        stepRow(day(-1), 300, 5000, 3.2f);
        DailyStatsFragment tab = screen.activity.dailyStatsFragment;
        // The tab starts on today, so the left arrow moves to yesterday, where the row was
        // inserted.
        tab.getView().findViewById(R.id.f1_btn_left).performClick();
        String ring = MainScreen.drawn(tab.getView().findViewById(R.id.circle_f1));
        assertTrue(ring, ring.contains("300") && ring.contains("目标完成75%") && ring.contains("5000步") && ring.contains("3.2公里"));
        // timerCount 270 is 75% of 360. The ring's static sweep must reach the same value.
        assertEquals(270, T2UpActivity.timerCount);
        assertEquals(1, DailyStatsFragment.dayRecords.size());
        Phone.waitFor(() -> Circle_View.sweep == 270);
        // the tab keeps its day when the user comes back to it
        screen.tab(R.id.radio4);
        screen.tab(R.id.radio1);
        // Switching to radio4 and back keeps yesterday, so one more left arrow lands on two days
        // back.
        tab.getView().findViewById(R.id.f1_btn_left).performClick();
        assertEquals(day(-2, shown), text(tab.getView().findViewById(R.id.tv_f1_date)));

        tab.getView().findViewById(R.id.f1_back_today).performClick();
        // Back to today drops yesterday's 5000 steps from the ring.
        assertFalse(MainScreen.drawn(tab.getView().findViewById(R.id.circle_f1)).contains("5000步"));

        tab.getView().findViewById(R.id.tv_f1_date).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // The calendar dialog is read by position: its content's first child is the month view,
        // and that view's second child holds the week rows. Any change to the dialog's view order
        // breaks these casts.
        ViewGroup month = (ViewGroup) ((ViewGroup) calendar.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup weeks = (ViewGroup) month.getChildAt(1);
        // The "d" pattern gives an unpadded day of the month, matching the cell texts.
        String yesterday = new SimpleDateFormat("d").format(System.currentTimeMillis() - 86400000L);
        clickDay(weeks, yesterday);
        Phone.waitFor(() -> MainScreen.drawn(tab.getView().findViewById(R.id.circle_f1)).contains("5000步"));
    }

    /**
     * Scans the week rows top to bottom, seven cells each, and clicks the first cell whose text
     * equals dayOfMonth and whose text colour is black. A same-numbered cell in another colour is
     * passed over. The test fails if nothing matches.
     */
    private static void clickDay(ViewGroup weeks, String dayOfMonth) {
        for (int row = 0; row < weeks.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) weeks.getChildAt(row);
            for (int col = 0; col < 7; col++) {
                android.widget.TextView cell = (android.widget.TextView) week.getChildAt(col);
                if (cell.getText().toString().equals(dayOfMonth) && cell.getCurrentTextColor() == android.graphics.Color.BLACK) {
                    cell.performClick();
                    return;
                }
            }
        }
        fail("no day " + dayOfMonth);
    }

    /**
     * hour is appended to today's date key after an underscore, giving keys such as today's key
     * followed by _02.
     */
    private void sleepRow(String hour, int deep, int light) {
        SleepHourRecord row = new SleepHourRecord();
        row.setDate(day(0) + "_" + hour);
        row.setDeepSleep(deep);
        row.setQianSleep(light);
        row.setAcount(MainScreen.EMAIL);
        row.setDeviceId(Phone.BAND_ADDRESS);
        T2UpActivity.sleepHourDao.insert(row);
    }

    @Test
    public void sleepTabShowsTheDaysSleepAgainstTheTarget() {
        // Deep sleep is 3600 + 1800 = 5400 seconds, shown as 1时30分, and light sleep is 1800
        // seconds, shown as 0时30分. Together they make 7200 seconds, the 2时0分 on the ring. 25% of
        // 360 is the expected timerCount of 90.
        sleepRow("02", 3600, 1800);
        sleepRow("03", 1800, 0);
        screen.tab(R.id.radio3);
        SleepDayFragment tab = (SleepDayFragment) screen.activity.getFragmentManager().findFragmentById(R.id.layout);
        String ring = MainScreen.drawn(tab.getView().findViewById(R.id.circle_f3));
        assertTrue(ring, ring.contains("2时") && ring.contains("0分") && ring.contains("目标完成25%"));
        assertEquals(90, T2UpActivity.timerCount);
        String chart = MainScreen.drawn(tab.getView().findViewById(R.id.lc_f3));
        assertTrue(chart, chart.contains("深度睡眠：1时30分 浅度睡眠：0时30分"));
        assertEquals(2, SleepDayFragment.deepSleepList.size());

        tab.getView().findViewById(R.id.f3_btn_left).performClick();
        // Yesterday has no sleep rows, so the ring shows 0%.
        assertTrue(MainScreen.drawn(tab.getView().findViewById(R.id.circle_f3)).contains("目标完成0%"));
        screen.tab(R.id.radio1);
        screen.tab(R.id.radio3);
        // After the tab switch the sleep tab must still be on yesterday, so the right arrow brings
        // it back to today.
        tab.getView().findViewById(R.id.f3_btn_right).performClick();
        assertEquals(day(0, shown), text(tab.getView().findViewById(R.id.tv_f3_date)));
    }
}
