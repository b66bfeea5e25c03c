/*
 * Drives the profile editor, the avatar crop and the device screen on top of a bound main screen.
 * Each edit is checked against the text shown, the requests the Phone's server received and the
 * frames the band recorded. lastUpdate waits for a numbered users.updateUserinfo request, so each
 * check depends on every earlier edit in the same test having sent exactly one request. The unbind
 * test switches the server to empty replies and back, so it sees both the failure toast and a
 * completed unbind.
 */
package com.lanvilin.t2up.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.wheelpicker.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.Phone;

/** Jobs 15 and 16: editing the profile and the avatar, and the device screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndDeviceTest extends BoundScreenTest {

    /**
     * Blocks until exactly count updateUserinfo requests have arrived, then returns the count-th
     * one. count is 1-based, and the edits in a test must be numbered in the order they run.
     */
    private JSONObject lastUpdate(int count) {
        Phone.waitFor(() -> screen.phone.server.received("users.updateUserinfo").size() == count);
        List<JSONObject> updates = screen.phone.server.received("users.updateUserinfo");
        return updates.get(count - 1);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void nickname(InfoActivity info, String name) {
        info.findViewById(R.id.info_name_ll).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(() -> true);
    }

    @Test
    public void editedProfileIsStoredUploadedAndSentToTheBand() throws Exception {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("Tester", text(info, R.id.tv_info_name));
        assertEquals("70kg", text(info, R.id.tv_info_weight));
        assertEquals("175cm", text(info, R.id.tv_info_height));
        assertEquals("1990-01-01", text(info, R.id.tv_info_birth));

        // Empty and twelve-character names are refused with toasts. "twelve chars" is twelve
        // characters, one over the eleven the toast names. Neither may send an update, since the
        // first accepted name is waited for as update number 1.
        nickname(info, "");
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        nickname(info, "twelve chars");
        assertEquals("昵称不能超过11个字符！", ShadowToast.getTextOfLatestToast());
        // The frame count is taken before the valid name, so the wait below only passes on a frame
        // written after it.
        int written = screen.phone.band.frames.size();
        nickname(info, "Runner");
        assertEquals("Runner", lastUpdate(1).getString("ninkname"));
        Phone.waitFor(() -> screen.phone.band.frames.size() > written && screen.lastFrame()[2] == 0x12);

        info.findViewById(R.id.info_sex_ll).performClick();
        AlertDialog sexDialog = ShadowAlertDialog.getLatestAlertDialog();
        sexDialog.findViewById(R.id.info_female_btn).performClick();
        sexDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(() -> true);
        assertEquals("2", lastUpdate(2).getString("sex"));
        // After female is picked, the server gets sex "2", while the newest 0x12 frame must hold 0
        // at index 4.
        Phone.waitFor(() -> screen.lastFrame()[2] == 0x12 && screen.lastFrame()[4] == 0);

        info.findViewById(R.id.info_weight_ll).performClick();
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.timeWheel);
        // Item 50 of the weight wheel must read 80kg, both on screen and at index 6 of the band's
        // newest frame.
        wheel.setCurrentItem(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals("80kg", text(info, R.id.tv_info_weight));
        assertEquals("80", lastUpdate(3).getString("weight"));
        Phone.waitFor(() -> (screen.lastFrame()[6] & 0xff) == 80);

        info.findViewById(R.id.info_birth_ll).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.birth_datePicker)).updateDate(1988, 4, 20);
        ShadowDialog.getLatestDialog().findViewById(R.id.birth_btnConfirm).performClick();
        assertEquals("1988-5-20", text(info, R.id.tv_info_birth));
        assertEquals("1988-5-20", lastUpdate(4).getString("birth"));
        // Checks the account the server stored as well, not only the request body.
        assertEquals("1988-5-20", screen.phone.server.account(MainScreen.EMAIL).getString("birth"));

        // With status 500 the next nickname update fails, and the test ends once the
        // connection-failure toast appears.
        screen.phone.server.status = 500;
        nickname(info, "Offline");
        Phone.waitFor(() -> "连接失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void croppedAvatarIsSavedAndUploaded() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        info.gallery(null);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the picked image back to the activity's result handling, which must
        // then start the crop intent read below.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        // The cropped 250x250 bitmap comes back in the "data" extra. The app must write it to a
        // file whose path it stores under "head".
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        String head = (String) PrefsHelper.getValue(info, "head", "");
        assertTrue(new java.io.File(head).exists());
        // The upload runs asynchronously, so the test waits for the server account to gain a photo
        // before counting exactly one users.upload request.
        Phone.waitFor(() -> !screen.phone.server.account(MainScreen.EMAIL).optString("photo").isEmpty());
        assertEquals(1, screen.phone.server.received("users.upload").size());
    }

    @Test
    public void deviceScreenDisconnectsReconnectsAndUnbinds() {
        DevActivity device = Robolectric.buildActivity(DevActivity.class).setup().get();
        // setUp has already bound the band, so connect starts disabled and disconnect enabled.
        assertFalse(device.findViewById(R.id.dev_btn_connect).isEnabled());
        assertTrue(device.findViewById(R.id.dev_btn_disconnect).isEnabled());
        int written = screen.phone.band.frames.size();

        device.findViewById(R.id.dev_btn_disconnect).performClick();
        Phone.waitFor(() -> device.findViewById(R.id.dev_btn_connect).isEnabled());
        assertFalse(screen.phone.band.connected());
        // Eight seconds of looper time pass with no new frames, so nothing reconnects or writes to
        // the band by itself after the user disconnects.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
        assertEquals(written, screen.phone.band.frames.size());

        device.findViewById(R.id.dev_btn_connect).performClick();
        Phone.waitFor(() -> device.findViewById(R.id.dev_btn_disconnect).isEnabled());
        Phone.waitFor(() -> screen.phone.band.frames.size() > written);

        device.findViewById(R.id.btn_buy_t2).performClick();
        Intent chooser = shadowOf(device).getNextStartedActivity();
        // The buy button starts a chooser, and the link intent sits in the chooser's EXTRA_INTENT.
        Intent buy = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.vendor.example/t2.html", buy.getDataString());

        // With empty replies the unbind fails with the network-error toast and the screen stays
        // open. The second try, with normal replies, succeeds and finishes the screen.
        screen.phone.server.emptyReply = true;
        device.findViewById(R.id.dev_btn_unBind).performClick();
        Phone.waitFor(() -> ShadowToast.showedToast("网络出错!"));
        assertFalse(device.isFinishing());
        screen.phone.server.emptyReply = false;
        device.findViewById(R.id.dev_btn_unBind).performClick();
        Phone.waitFor(() -> ShadowToast.showedToast("解绑成功!"));
        // A successful unbind shows the main screen's bind view again, and the server no longer
        // links any account to the band.
        Phone.waitFor(() -> screen.activity.bindView.getVisibility() == android.view.View.VISIBLE);
        assertNull(screen.phone.server.boundAccount(Phone.BAND_ADDRESS));
        assertTrue(device.isFinishing());
    }
}
