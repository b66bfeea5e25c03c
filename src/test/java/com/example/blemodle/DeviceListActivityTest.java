/*
 * Checks DeviceListActivity against a stub phone whose band can advertise. Only devices named T2UP
 * are listed, with their signal strength, and picking one returns its address as the result. When
 * Bluetooth is missing, the list shows a toast and finishes during create. The scan button times
 * out after ten seconds and toggles between scanning and stopping. Every test builds a fresh Phone
 * before it runs and shuts it down afterwards.
 */
package com.example.blemodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.widget.Button;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.BandStandIn;
import stubs.Phone;

/** Job 7, the device list: only bands named T2UP are offered, and the pick goes back by address. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone(1, 1);
    }

    @After
    public void tearDown() {
        phone.shutDown();
    }

    @Test
    public void listsOnlyTheBandAndReturnsThePickedAddress() {
        // setup() runs the activity through create, start and resume, so a scan is already running
        // and the button offers to cancel.
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        Button scanButton = list.findViewById(ViewIds.btn_cancel);
        assertEquals("取消", scanButton.getText().toString());

        // A device under another name advertises alongside the band to show the name filter. Its
        // weaker signal cannot explain its absence from the list.
        new BandStandIn("Headset", "00:11:22:33:44:55").advertise(-70);
        phone.band.advertise(-48);
        Phone.waitFor(() -> true);
        ListView devices = list.findViewById(ViewIds.new_devices);
        assertEquals(1, devices.getAdapter().getCount());
        // The row shows the RSSI the band advertised with, not the other device's.
        assertEquals("Rssi = -48", ((android.widget.TextView) devices.getAdapter().getView(0, null, devices)
                .findViewById(ViewIds.rssi)).getText().toString());

        // Clicking the row finishes the list with RESULT_OK and puts the band address under
        // BluetoothDevice.EXTRA_DEVICE.
        shadowOf(devices).performItemClick(0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(Phone.BAND_ADDRESS, shadowOf(list).getResultIntent().getStringExtra(BluetoothDevice.EXTRA_DEVICE));
    }

    @Test
    public void withoutBluetoothTheListSaysSoAndCloses() {
        // Bluetooth is marked unsupported before the activity is built, so the check inside
        // onCreate sees it.
        org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // Only create is run, because the activity finishes there and must not be resumed.
        org.robolectric.android.controller.ActivityController<DeviceListActivity> controller =
                Robolectric.buildActivity(DeviceListActivity.class).create();
        assertTrue(controller.get().isFinishing());
        assertEquals(controller.get().getString(StringIds.ble_not_supported),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void scanButtonStopsAfterTenSecondsAndScansAgain() {
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        Button scanButton = list.findViewById(ViewIds.btn_cancel);
        // Ten seconds of main-looper time end the scan, and the button turns to "扫描".
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals("扫描", scanButton.getText().toString());
        // A click while stopped starts a new scan. A click while scanning closes the list.
        scanButton.performClick();
        assertEquals("取消", scanButton.getText().toString());
        scanButton.performClick();
        assertTrue(list.isFinishing());
    }
}
