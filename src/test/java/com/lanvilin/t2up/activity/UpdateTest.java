/*
 * Covers the app-update prompt, the firmware update path, and the settings, about and contact
 * screens. Unlike the other tests, each test builds its own MainScreen: unstarted, started or
 * bound. The server's appVersion or firmwareVersion, set before the check, decides whether an
 * update is offered. tearDown always closes the screen, so each test must assign it before
 * anything can throw.
 */
package com.lanvilin.t2up.activity;

import static com.lanvilin.t2up.activity.MainScreen.frame;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.lanvilin.t2up.R;
import com.lanvilin.t2up.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import no.nordicsemi.android.nrftoolbox.dfu.DfuActivity;
import stubs.Phone;

/** Jobs 6 and 21 to 24: app and firmware updates, the settings list, about and contact. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private MainScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void newerAppOnTheServerIsOfferedDownloadedAndInstalled() throws Exception {
        screen = new MainScreen();
        // Set before start() so that the version check made at launch sees a newer app.
        screen.phone.server.appVersion = 2;
        screen.start();
        Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = screen.activity.getSystemService(DownloadManager.class);
        Phone.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        // downloadId is the id the activity got back from DownloadManager, and that request's URI
        // must be the configured apk link.
        assertEquals(AppConfig.apkUrl, shadowOf(shadowOf(downloads).getRequest(screen.activity.downloadId)).getUri().toString());

        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, screen.activity.downloadId);
        // A failed download's completion broadcast must start nothing. The same broadcast after
        // the status is set to successful must start the installer.
        shadowOf(shadowOf(downloads).getRequest(screen.activity.downloadId)).setStatus(DownloadManager.STATUS_FAILED);
        screen.activity.sendBroadcast(complete);
        Phone.waitFor(() -> true);
        // The install intent is looked for on the application, not on the activity.
        assertNull(shadowOf(screen.phone.app).getNextStartedActivity());

        shadowOf(shadowOf(downloads).getRequest(screen.activity.downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        screen.activity.sendBroadcast(complete);
        Phone.waitFor(() -> true);
        Intent install = shadowOf(screen.phone.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertNotNull(install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameAppVersionOffersNothing() throws Exception {
        screen = new MainScreen().start();
        // quiet() is awaited as well, so the reply to the version check has been handled before
        // the test asserts that no dialog appeared.
        Phone.waitFor(() -> screen.phone.server.received("appVersion.getversion").size() == 1 && screen.phone.server.quiet());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerFirmwareIsInstalledOnlyWithEnoughBattery() throws Exception {
        screen = new MainScreen().bound();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.findViewById(R.id.set_update_item).performClick();
        assertEquals(UpdateActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertEquals("1.0", ((TextView) update.findViewById(R.id.app_version_textview)).getText().toString());

        // The same version reply is given twice. Only raising the server's firmwareVersion to 8
        // between the two clicks changes the outcome from the up-to-date toast to the warning
        // dialog.
        screen.phone.band.answer(frame(0xBA, 0x05, 0x81, 0, 0, 0, 7));
        update.findViewById(R.id.device_version_item).performClick();
        Phone.waitFor(() -> ShadowToast.showedToast("已是最新版本!"));

        screen.phone.server.firmwareVersion = 8;
        screen.phone.band.answer(frame(0xBA, 0x05, 0x81, 0, 0, 0, 7));
        update.findViewById(R.id.device_version_item).performClick();
        Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The battery reply is given before the warning is confirmed. At 30 the app refuses and
        // starts nothing. At 80, after the 0x02_cmd broadcast, it sets firmwareUpdating and opens
        // DfuActivity.
        screen.phone.band.answer(frame(0xBA, 0x02, 0x82, 30));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(() -> ShadowToast.showedToast("电量不足,请先充电，再进行升级!"));
        assertNull(shadowOf(update).getNextStartedActivity());

        screen.phone.band.answer(frame(0xBA, 0x02, 0x82, 80));
        screen.activity.sendBroadcast(new Intent("0x02_cmd"));
        Phone.waitFor(() -> T2UpActivity.firmwareUpdating);
        assertEquals(DfuActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());

        // With isConnect false in preferences, the version item shows its toast straight away, so
        // no wait is needed before the check.
        com.example.util.PrefsHelper.putValue(update, "isConnect", false);
        update.findViewById(R.id.device_version_item).performClick();
        assertEquals("设备未连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsAboutContactAndTheFirmwareStandInsRestart() throws Exception {
        // The MainScreen is never started here; only its account and login preferences are needed.
        screen = new MainScreen();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.findViewById(R.id.set_about_item).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.set_contact_item).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.title_btn_left).performClick();
        assertTrue(about.isFinishing());
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        contact.findViewById(R.id.contact_phone).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(contact).getNextStartedActivity().getAction());
        contact.findViewById(R.id.contact_mail).performClick();
        assertEquals("mailto:info@vendor.example", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.title_btn_left).performClick();
        assertTrue(contact.isFinishing());

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        DfuActivity dfu = Robolectric.buildActivity(DfuActivity.class).setup().get();
        // The DFU page's second child is clicked by position. That click must finish the settings,
        // update and DFU screens together.
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) dfu.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(1).performClick();
        Phone.waitFor(settings::isFinishing);
        assertTrue(update.isFinishing());
        assertTrue(dfu.isFinishing());
    }
}
