/*
 * Checks connecting and binding a band through the MainScreen helper and the stub phone with its
 * band and API server. It covers the connect button, with Bluetooth on or off, and binding a new
 * band. On binding, the avatar is downloaded, the time is set and the profile is sent. A band
 * already bound to another account is refused and dropped, and a dropped band is reconnected. Each
 * test creates a MainScreen and closes it afterwards.
 */
package com.lanvilin.t2up.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.example.blemodle.DeviceListActivity;
import com.example.blemodle.UartManager;
import com.lanvilin.t2up.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.Phone;

/** Jobs 7 to 9: pick and connect a band, bind it, and reconnect after a drop. */
@RunWith(RobolectricTestRunner.class)
public class BandTest {

    private MainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void connectButtonOpensTheListOrAsksForBluetooth() {
        screen.start();
        View connect = screen.activity.findViewById(R.id.dev_select_btn_connect);
        connect.performClick();
        // With Bluetooth on, the connect button opens the device list for a result.
        Intent next = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());

        // With the adapter off, the same button asks the system to enable Bluetooth instead.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        connect.performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(screen.activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void newBandIsBoundAndGetsTimeAndProfile() throws Exception {
        java.io.ByteArrayOutputStream avatar = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, avatar);
        // The test logs in to the stub server directly and uploads a small PNG, so the account has
        // an avatar to download once it is bound.
        String token = screen.phone.server.answer(new org.json.JSONObject().put("action", "users.login")
                .put("acount", MainScreen.EMAIL).put("password", "secret1")).getJSONObject("data").getString("token");
        screen.phone.server.answer(new org.json.JSONObject().put("action", "users.upload").put("token", token)
                .put("photo", new stubs.ApiServer.FileValue(avatar.toByteArray())));
        screen.bound();
        // The avatar is saved to a file whose path is stored under "head", and the file must
        // decode as a bitmap.
        Phone.waitFor(() -> !((String) com.example.util.PrefsHelper.getValue(screen.activity, "head", "")).isEmpty());
        assertNotNull(android.graphics.BitmapFactory.decodeFile(
                (String) com.example.util.PrefsHelper.getValue(screen.activity, "head", "")));
        T2UpActivity activity = screen.activity;
        assertEquals(View.GONE, activity.bindView.getVisibility());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(Phone.BAND_ADDRESS, UartManager.getConnectedAddress());
        assertEquals(MainScreen.EMAIL, screen.phone.server.boundAccount(Phone.BAND_ADDRESS));
        byte[] time = screen.phone.band.frames.get(0);
        // The first frame after connecting is the 0x07 command with length 5.
        assertEquals("[-70, 5, 7]", java.util.Arrays.toString(java.util.Arrays.copyOf(time, 3)));
        assertEquals(0, time[7]);
        // Bytes 3 to 6 are a big-endian count of seconds. Masking the top byte as a long keeps a
        // high first byte from turning the value negative.
        long sent = ((time[3] & 0xffL) << 24) | ((time[4] & 0xff) << 16) | ((time[5] & 0xff) << 8) | (time[6] & 0xff);
        // The reference is midnight on 1 January 2000 in the default time zone, and drift of up to
        // 30 seconds is allowed.
        long since2000 = (System.currentTimeMillis() - new java.util.GregorianCalendar(2000, 0, 1).getTimeInMillis()) / 1000;
        assertEquals(since2000, sent, 30);
        // The profile is the last frame written, and its fields are checked at fixed byte
        // positions; bytes 10 and 11 form one big-endian value, 1*256+144 = 400.
        byte[] profile = screen.lastFrame();
        assertEquals(1, profile[4]);
        assertEquals(175, profile[5] & 0xff);
        assertEquals(70, profile[6] & 0xff);
        assertEquals(400, (profile[10] & 0xff) * 256 + (profile[11] & 0xff));
    }

    @Test
    public void bandOfAnotherAccountIsRefusedAndDropped() throws Exception {
        String other = "other" + System.nanoTime() + "@example.com";
        // The band address is bound to a second account on the server before this phone ever
        // connects.
        org.json.JSONObject bind = new org.json.JSONObject().put("action", "users.bind").put("acount", other)
                .put("deviceid", Phone.BAND_ADDRESS);
        screen.phone.server.addAccount(other, "pw");
        screen.phone.server.answer(bind);
        screen.start();
        screen.pickBand();
        // After the bind is refused, the app shows the toast, disconnects the band and keeps the
        // bind view on screen.
        Phone.waitFor(() -> ShadowToast.showedToast("该设备已经被绑定，不能重复绑定!"));
        Phone.waitFor(() -> !screen.phone.band.connected());
        assertFalse(screen.activity.isBound);
        assertEquals(View.VISIBLE, screen.activity.bindView.getVisibility());
    }

    @Test
    public void droppedBandIsConnectedAgain() {
        screen.bound();
        int written = screen.phone.band.frames.size();
        screen.phone.band.drop();
        // Reconnecting repeats the setup, so the first new frame written after the drop is the
        // 0x07 time command.
        Phone.waitFor(() -> screen.phone.band.frames.size() > written && screen.phone.band.frames.get(written)[2] == 0x07);
        assertTrue(screen.phone.band.connected());
    }
}
