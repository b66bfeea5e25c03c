package com.lanvilin.t2up.activity;

import static org.junit.Assert.*;

import android.view.View;

import com.example.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Phone;

/** Job 8: a picked band is bound to the account and gets the time and the profile. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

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
    public void newBandIsBoundAndGetsTimeAndProfile() {
        screen.bound();
        T2UpActivity activity = screen.activity;
        assertEquals(View.GONE, activity.bindView.getVisibility());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(Phone.BAND_ADDRESS, PrefsHelper.getValue(activity, "deviceID", ""));
        assertEquals(MainScreen.EMAIL, screen.phone.server.boundAccount(Phone.BAND_ADDRESS));
        byte[] time = screen.phone.band.frames.get(0);
        assertEquals(0x07, time[2]);
        byte[] profile = screen.phone.band.frames.get(screen.phone.band.frames.size() - 1);
        assertEquals(0x12, profile[2]);
        assertEquals(175, profile[5] & 0xff);
        assertEquals(70, profile[6] & 0xff);
    }
}
