/*
 * Gives the band its replies for a whole sync up front, pulls the activity tab's refresh view,
 * then checks what the app stored in four DAOs and uploaded to the server. Every database sum is
 * filtered to this run's account, because rows from earlier runs share the database. The second
 * test gives only a low battery reply and checks that the app alerts the user and writes no
 * further request.
 */
package com.lanvilin.t2up.activity;

import static com.lanvilin.t2up.activity.MainScreen.frame;
import static org.junit.Assert.*;

import com.example.model.CalorieRecord;
import com.example.model.SleepHourRecord;
import com.example.model.SleepRecord;
import com.example.model.StepRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubs.Phone;

/** Job 10: a pull on the activity tab syncs battery, calorie history, day totals and sleep. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends BoundScreenTest {

    @Test
    public void pullStoresAndUploadsTheBandsHistory() throws Exception {
        // The same 0x82 frame with 4, in the low-battery test, brings up the alert. Here it
        // carries 80, so the sync goes on to the calorie, day-total and sleep exchanges.
        screen.phone.band.answer(frame(0xBA, 0x02, 0x82, 80),
                frame(0xBA, 0x05, 0xBC, 0, 0, 0, 2), frame(0xBA, 0x05, 0xBD, 12, 5, 20, 0),
                frame(0xBA, 0x01, 0xBE), frame(0xBA, 0x01, 0xBF),
                frame(0xBA, 0x0D, 0xCD, 0, 0x00, 0x13, 0x88, 0, 0x00, 0x0C, 0x80, 0, 0x00, 0x01, 0x2C),
                frame(0xBA, 0x05, 0xB8, 0, 0, 0, 2), frame(0xBA, 0x05, 0xB9, 60, 40, 100, 80),
                frame(0xBA, 0x01, 0xBA), frame(0xBA, 0x01, 0xBB));
        MainScreen.pull(screen.activity.dailyStatsFragment.refreshView);
        // Only the sleep uploads are waited for. The checks below expect the calorie rows and
        // uploads to be finished by then.
        Phone.waitFor(() -> screen.phone.server.received("Sleep.sendCountSleep").size() > 0
                && screen.phone.server.received("Sleep.sendSleep").size() > 0);

        String today = new SimpleDateFormat("yyyy_MM_dd").format(new Date());
        // History rows may be stored under either today's or yesterday's date key, so both days
        // are summed.
        String yesterday = new SimpleDateFormat("yyyy_MM_dd").format(new Date(System.currentTimeMillis() - 86400000L));
        int calories = 0, deep = 0, light = 0;
        for (String day : new String[]{today, yesterday}) {
            for (Object row : T2UpActivity.calorieDao.queryByDate(day)) {
                if (((CalorieRecord) row).getAcount().equals(MainScreen.EMAIL)) {
                    calories += ((CalorieRecord) row).getCal();
                }
            }
            for (Object row : T2UpActivity.sleepHourDao.queryByDate(day)) {
                if (((SleepHourRecord) row).getAcount().equals(MainScreen.EMAIL)) {
                    deep += ((SleepHourRecord) row).getDeepSleep();
                    light += ((SleepHourRecord) row).getQianSleep();
                }
            }
        }
        // The stored calories, 325, are ten times the 32.5 uploaded below.
        assertEquals(325, calories);
        assertEquals(240, deep);
        assertEquals(320, light);
        StepRecord day = null;
        for (Object row : T2UpActivity.stepAndKmDao.queryByDate(today)) {
            if (((StepRecord) row).getAcount().equals(MainScreen.EMAIL)) {
                // If no row matches, day stays null, and the next line throws NullPointerException
                // instead of failing an assertion.
                day = (StepRecord) row;
            }
        }
        assertEquals(5000, day.getStep());
        assertEquals(3.2f, day.getKm(), 0.001f);
        assertEquals(300, day.getCalCount());
        int sleptDeep = 0;
        for (Object row : T2UpActivity.sleepDao.queryByDate(today)) {
            if (((SleepRecord) row).getAcount().equals(MainScreen.EMAIL)) {
                sleptDeep += ((SleepRecord) row).getDeepSleep();
            }
        }
        // Only checks that some deep sleep reached today's SleepRecord, not how much.
        assertTrue(sleptDeep > 0);

        double uploaded = 0;
        for (JSONObject request : screen.phone.server.received("Calorie.saveCalorieHouorData")) {
            JSONArray hours = request.getJSONArray("calorie");
            for (int i = 0; i < hours.length(); i++) {
                // Every hourly value across all saveCalorieHouorData requests is summed, so
                // splitting the upload into several requests does not change the total.
                uploaded += hours.getJSONObject(i).getDouble("caloriedata");
            }
        }
        assertEquals(32.5, uploaded, 0.001);
        List<JSONObject> dayTotals = screen.phone.server.received("Calorie.saveCalorieDayData");
        // Only the newest day-total request is checked, because earlier ones may carry older
        // totals.
        JSONObject total = dayTotals.get(dayTotals.size() - 1).getJSONArray("calorie").getJSONObject(0);
        assertEquals(5000, total.getInt("totalstep"));
        assertEquals(3.2, total.getDouble("totalkilometer"), 0.001);
        assertEquals(300, total.getInt("totalcalorie"));
        int uploadedDeep = 0;
        for (JSONObject request : screen.phone.server.received("Sleep.sendSleep")) {
            JSONArray hours = request.getJSONArray("sleepdata");
            for (int i = 0; i < hours.length(); i++) {
                uploadedDeep += hours.getJSONObject(i).getInt("deeptime");
            }
        }
        assertEquals(240, uploadedDeep);
        String ring = MainScreen.drawn(screen.activity.dailyStatsFragment.getView().findViewById(com.lanvilin.t2up.R.id.circle_f1));
        // The drawn text is passed as the assertion message, so a failure shows what the ring
        // drew.
        assertTrue(ring, ring.contains("300") && ring.contains("5000步"));
    }

    @Test
    public void lowBatteryShowsItsAlertInsteadOfSyncing() {
        // The band answers only the battery request, with level 4.
        screen.phone.band.answer(frame(0xBA, 0x02, 0x82, 4));
        int written = screen.phone.band.frames.size();
        MainScreen.pull(screen.activity.dailyStatsFragment.refreshView);
        Phone.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手环电量低于10%,请及时充电。", ShadowToast.getTextOfLatestToast());
        assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        // Exactly one new frame is written, so the app sends nothing beyond its first request
        // after the low reading.
        assertEquals(written + 1, screen.phone.band.frames.size());
    }
}
