/*
 * Feeds hand-built band reply frames to BleDataHandler and checks the broadcasts it sends. decode
 * turns a list of ints into a characteristic value and passes it to a new handler. The test then
 * reads the handler's output from the application's recorded broadcasts. The tests cover day
 * totals, version, battery and alarm replies, and empty histories. history also drives a full
 * history exchange: a count reply, two data frames and an end reply.
 */
package com.example.blemodle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

/** The rules by which band replies become broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BleDataHandlerTest {

    /**
     * Broadcasts pile up on this one application for the whole test, so decode always reads from
     * the end of the recorded list.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent decode(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps only the low eight bits, so 0xCD becomes a negative byte; the handler
            // must read it back unsigned.
            bytes[i] = (byte) values[i];
        }
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0);
        characteristic.setValue(bytes);
        // The handler does its decoding and broadcasting inside its constructor, so creating it is
        // the whole call.
        new BleDataHandler(characteristic, app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // For 0xCC and 0xCD replies another broadcast follows the wanted one, so the second-last
        // is taken; other commands take the last.
        return sent.get(sent.size() - (values[2] == 0xCC || values[2] == 0xCD ? 2 : 1));
    }

    @Test
    public void dayTotalsRoundTheDistanceAndZeroFieldsTheBandMarksEmpty() {
        // The fields are read big-endian: bytes 0,1,0,0 give 65536 steps, 0x04D6 is 1238, which
        // comes out as 1.24 km, and 0x7B is 123 calories.
        Intent today = decode(0xBA, 0x0D, 0xCD, 0, 0x01, 0x00, 0x00, 0, 0x00, 0x04, 0xD6, 0, 0x00, 0x00, 0x7B);
        assertEquals("0xCD_cmd", today.getAction());
        assertEquals(65536, today.getIntExtra("stepNum", -1));
        assertEquals(1.24f, today.getFloatExtra("kMNum", -1), 0.0001f);
        assertEquals(123, today.getIntExtra("calNum", -1));

        // A field whose first byte is 255 is read as 0 however its other bytes are set, and this
        // command broadcasts under its own action.
        Intent empty = decode(0xBA, 0x0D, 0xCC, 255, 1, 2, 3, 255, 4, 5, 6, 255, 7, 8, 9);
        assertEquals("0xDH_cmd", empty.getAction());
        assertEquals(0, empty.getIntExtra("stepNum", -1));
        assertEquals(0f, empty.getFloatExtra("kMNum", -1), 0f);
        assertEquals(0, empty.getIntExtra("calNum", -1));
    }

    @Test
    public void versionBatteryAndAlarmRepliesReadUnsignedBytes() {
        // The version comes from the last two bytes, 0x01 and 0x02, giving 0x0102 = 258, and bytes
        // 3 and 4 are skipped. A battery of 200 shows the byte is read unsigned.
        assertEquals(0x0102, decode(0xBA, 0x05, 0x81, 9, 9, 0x01, 0x02).getIntExtra("version", -1));
        assertEquals(200, decode(0xBA, 0x02, 0x82, 200).getIntExtra("battery", -1));
        // The 16 bytes after the command come back one for one, with 0xF0 as 240.
        int[] alarms = decode(0xBA, 0x11, 0x8E, 23, 59, 0xF0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                .getIntArrayExtra("clock_set_bag");
        assertArrayEquals(new int[]{23, 59, 240, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, alarms);
    }

    @Test
    public void emptyHistoriesFinishAtOnce() {
        // A calorie history count of zero sends its end broadcast at once. The broadcast just
        // before it carries 0 under 0x5F_bag.
        Intent calories = decode(0xBA, 0x05, 0xBC, 0, 0, 0, 0);
        assertEquals("0x6D_cmd", calories.getAction());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(0, sent.get(sent.size() - 2).getIntExtra("0x5F_bag", -1));
        // The sleep history works the same way, but its count and end values ride on the one
        // 0x5B_cmd broadcast.
        Intent sleep = decode(0xBA, 0x05, 0xB8, 0, 0, 0, 0);
        assertEquals("0x5B_cmd", sleep.getAction());
        assertEquals(0, sleep.getIntExtra("0x5B_bag", -1));
    }

    /** A history of 250 six-minute slots: its count reply, two frames of zero values, then its end reply. */
    private Intent history(int count, int data, int end) {
        // The count reply ends in 250, the four-byte big-endian slot count.
        decode(0xBA, 0x05, count, 0, 0, 0, 250);
        int[] frame = new int[3 + 250];
        frame[0] = 0xBA;
        // The length byte counts every byte after itself: 250 data bytes plus the command byte
        // make 251.
        frame[1] = 251;
        frame[2] = data;
        decode(frame);
        decode(frame);
        decode(0xBA, 0x01, end);
        // The list is searched from its start, so the first broadcast with the matching action is
        // returned.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // An end reply of 0xBA closes the sleep history and 0xBE closes the calorie history,
            // and each has its own end action.
            if (sent.getAction().equals(end == 0xBA ? "0x5B_cmd" : "0x5F_cmd")) {
                return sent;
            }
        }
        throw new AssertionError("no end of the history");
    }

    @Test
    public void historiesLongerThanADayCountThePastDaysTheyReach() {
        // 250 slots are 25 hours, more than today holds at any time of day
        assertTrue(history(0xB8, 0xB9, 0xBA).getIntExtra("dayNum_bag", -1) >= 1);
        // The calorie history uses count 0xBC, data 0xBD and end 0xBE.
        assertTrue(history(0xBC, 0xBD, 0xBE).getIntExtra("sKDateNum", -1) >= 1);
    }
}
