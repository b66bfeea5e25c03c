package com.lanvilin.t2up.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.example.util.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.Phone;

/** The main screen of a logged-in user on the phone stand-in, as the tests start it. */
class MainScreen {

    static final String EMAIL = "runner@example.com";
    final Phone phone;
    ActivityController<T2UpActivity> controller;
    T2UpActivity activity;

    MainScreen() throws Exception {
        phone = new Phone(1, 7);
        String uid = phone.server.addAccount(EMAIL, "secret1");
        PrefsHelper.putValue(phone.app, "acount", EMAIL);
        PrefsHelper.putValue(phone.app, "password", "secret1");
        PrefsHelper.putValue(phone.app, "uid", uid);
        PrefsHelper.putValue(phone.app, "isLogin", true);
    }

    MainScreen start() {
        controller = Robolectric.buildActivity(T2UpActivity.class).setup();
        activity = controller.get();
        return this;
    }

    /** The band the user picked in the device list comes back to the main screen. */
    void pickBand() {
        Intent picked = new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, Phone.BAND_ADDRESS);
        activity.onActivityResult(1, Activity.RESULT_OK, picked);
    }

    /** Started, connected and bound: the main tabs show. */
    MainScreen bound() {
        start();
        pickBand();
        Phone.waitFor(() -> activity.isBound);
        Phone.waitFor(() -> phone.band.frames.size() >= 2 && phone.server.received("users.userinfo").size() > 0);
        return this;
    }

    void close() {
        phone.shutDown();
    }
}
