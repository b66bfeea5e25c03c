/*
 * Builds the logged-in main screen that the tests drive. The constructor registers a fresh account
 * on the Phone's server and stores its login in preferences. start() launches T2UpActivity, and
 * bound() also hands back the picked band and waits for the band to record a frame. Callers must
 * construct, then start or bind, before using controller or activity, which stay null until
 * start() runs. The static helpers build band frames, read the texts a view draws on a canvas, and
 * replay a pull gesture. close() shuts the Phone down.
 */
package com.lanvilin.t2up.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import com.example.util.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.Phone;

/** The main screen of a logged-in user on the phone stand-in, as the tests start it. */
class MainScreen {

    /** A new account each run: the app's database file outlives the run. */
    static final String EMAIL = "runner" + System.nanoTime() + "@example.com";
    final Phone phone;
    ActivityController<T2UpActivity> controller;
    T2UpActivity activity;

    MainScreen() throws Exception {
        phone = new Phone(1, 7);
        // the main screen's statics as a new process has them
        T2UpActivity.currentMode = 0;
        T2UpActivity.connected = false;
        // The uid the server returns for the new account is the value the uid preference holds.
        String uid = phone.server.addAccount(EMAIL, "secret1");
        PrefsHelper.putValue(phone.app, "acount", EMAIL);
        PrefsHelper.putValue(phone.app, "password", "secret1");
        PrefsHelper.putValue(phone.app, "uid", uid);
        PrefsHelper.putValue(phone.app, "isLogin", true);
    }

    MainScreen start() {
        controller = Robolectric.buildActivity(T2UpActivity.class).setup();
        activity = controller.get();
        Phone.waitFor(() -> true);
        return this;
    }

    /** The band the user picked in the device list comes back to the main screen. */
    void pickBand() {
        Intent picked = new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, Phone.BAND_ADDRESS);
        // Calls onActivityResult directly with request code 1, so the device list activity itself
        // never runs.
        activity.onActivityResult(1, Activity.RESULT_OK, picked);
    }

    /** Started, connected and bound: the main tabs show. */
    MainScreen bound() {
        start();
        pickBand();
        // Waits first for the activity's isBound flag, then for a recorded frame whose third byte
        // is 0x12. lastFrame() is checked for null because the band may not have recorded any
        // frame yet.
        Phone.waitFor(() -> activity.isBound);
        Phone.waitFor(() -> lastFrame() != null && lastFrame()[2] == 0x12);
        return this;
    }

    byte[] lastFrame() {
        // Returns the newest frame the band recorded, or null when nothing has been written.
        return phone.band.frames.isEmpty() ? null : phone.band.frames.get(phone.band.frames.size() - 1);
    }

    /** Bytes as the band sends them. */
    static byte[] frame(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps only the low eight bits, so values from 0x80 to 0xFF, such as 0xBA,
            // become negative bytes.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /** The texts a view draws, as the screen shows them. */
    static String drawn(View view) {
        // Math.max(1, ...) keeps the bitmap at least 1x1, because createBitmap rejects a zero size
        // for a view that has not been laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        StringBuilder texts = new StringBuilder();
        // Robolectric's shadow canvas records each drawText call. Every drawn text becomes one
        // line of the result, in drawing order.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
        }
        return texts.toString();
    }

    /** Taps a tab of the bottom bar. */
    void tab(int id) {
        activity.findViewById(id).performClick();
        Phone.waitFor(() -> true);
    }

    /** A finger pulls the view down from its top and lets go. */
    static void pull(View view) {
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 10 and moves in 30-pixel steps to y 600, with each event time
        // offset by its y value. It lifts at 700 ms, all at x 100.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // Runs two seconds of main-looper time so that delayed work posted after the release gets
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    void close() {
        phone.shutDown();
    }
}
