/*
 * Drives the welcome, registration wizard, login and password-reset screens against the stub
 * phone's API server. Each test types into fields, clicks buttons and then waits for the toast
 * text the screen shows. It checks the stored preferences, the next activity started and the
 * requests or accounts the server recorded. A new Phone is built before each test and shut down
 * after it. The static EMAIL is shared by every test in the class.
 */
package com.lanvilin.t2up.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.setting.SettingActivity;
import com.lanvilin.t2up.welcomepage.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Phone;

/** Jobs 1 to 4: launch, register, log in and reset the password against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * System.nanoTime makes the address differ from one run to the next, while all tests in one
     * run share it.
     */
    private static final String EMAIL = "new" + System.nanoTime() + "@example.com";
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone(1, 1);
    }

    @After
    public void tearDown() {
        phone.shutDown();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // Compares with the latest toast only, so a later toast with other text keeps the wait
        // going.
        Phone.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Class<?> nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when the activity started nothing; otherwise it resolves the component's
        // class by name.
        return next == null ? null : toClass(next);
    }

    private static Class<?> toClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherOffersLoginAndRegisterUntilLoggedIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With no login flag stored, the register button leads to the setup wizard.
        welcome.findViewById(R.id.welcome_register).performClick();
        assertEquals(SettingActivity.class, nextScreen(welcome));

        // With isLogin stored as true, the welcome screen skips straight to the main screen and
        // finishes itself.
        PrefsHelper.putValue(phone.app, "isLogin", true);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(T2UpActivity.class, nextScreen(welcome));
        assertTrue(welcome.isFinishing());
        Robolectric.buildActivity(T2UpActivity.class).setup();
        // Starting the main screen sends exactly one users.login and one appVersion.getversion
        // request to the server.
        Phone.waitFor(() -> phone.server.received("users.login").size() == 1
                && phone.server.received("appVersion.getversion").size() == 1);
    }

    private SettingActivity registerUpToTheCode(String email) {
        SettingActivity wizard = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Four Next clicks move the wizard to the page with the mail field; the assertion catches
        // a page count that no longer fits.
        for (int page = 0; page < 4; page++) {
            wizard.findViewById(R.id.btn_setting_next).performClick();
        }
        assertTrue(wizard.findViewById(R.id.info_page).isShown());
        type(wizard, R.id.edit_mail, email);
        wizard.findViewById(R.id.btn_captcha).performClick();
        return wizard;
    }

    @Test
    public void registerWithTheMailedCodeThenTheSameMailIsRefused() {
        SettingActivity wizard = registerUpToTheCode(EMAIL);
        waitForToast("验证码发送成功!");
        type(wizard, R.id.edit_username, "Runner");
        type(wizard, R.id.edit_password, "secret1");
        type(wizard, R.id.edit_confirm, "secret1");
        // The code comes from the server's own record for this address, as if read from the mail.
        type(wizard, R.id.edit_captcha, phone.server.codeFor(EMAIL));
        wizard.findViewById(R.id.btn_complete).performClick();
        waitForToast("注册成功!");
        // The address is stored under the key "acount" exactly as spelled, and the server keeps
        // the name under "ninkname".
        assertEquals(EMAIL, PrefsHelper.getValue(wizard, "acount", ""));
        assertEquals(LoginActivity.class, nextScreen(wizard));
        assertEquals("Runner", phone.server.account(EMAIL).optString("ninkname"));

        // The second request for a code with the same address is refused before any code is sent.
        registerUpToTheCode(EMAIL);
        waitForToast("用户已经注册!");
    }

    private LoginActivity logIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edit_account, EMAIL + " "); // as word completion leaves it
        type(login, R.id.login_edit_password, password);
        login.findViewById(R.id.login_btn_login).performClick();
        return login;
    }

    @Test
    public void logInStoresTheAccountAndOpensTheMainScreen() throws Exception {
        String uid = phone.server.addAccount(EMAIL, "secret1");
        // A wrong password shows a toast and leaves the login screen open.
        LoginActivity login = logIn("wrong");
        waitForToast("用户名或密码错误!");
        assertFalse(login.isFinishing());

        // The right password succeeds even with the trailing space, so the account field is
        // matched with that space.
        login = logIn("secret1");
        Phone.waitFor(login::isFinishing);
        assertEquals(T2UpActivity.class, nextScreen(login));
        assertEquals(EMAIL, PrefsHelper.getValue(login, "acount", ""));
        assertEquals(true, PrefsHelper.getValue(login, "isLogin", false));
        // The uid stored must be the one the server gave the account when it was added.
        assertEquals(uid, PrefsHelper.getValue(login, "uid", ""));
        assertFalse(((String) PrefsHelper.getValue(login, "token", "")).isEmpty());
    }

    @Test
    public void unreachableServerEndsTheLoginWaitWithItsMessage() throws Exception {
        // With the server stopped, the request fails. The screen must close its wait dialog, show
        // the timeout toast and stay open.
        phone.server.stop();
        LoginActivity login = logIn("secret1");
        waitForToast("连接超时!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetPasswordWithTheMailedCode() throws Exception {
        phone.server.addAccount(EMAIL, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn_forget).performClick();
        assertEquals(FindPasswordActivity.class, nextScreen(login));

        FindPasswordActivity reset = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(reset, R.id.find_edit_mail, EMAIL);
        reset.findViewById(R.id.find_btn_captcha).performClick();
        waitForToast("验证码发送成功!");
        type(reset, R.id.find_edit_captcha, phone.server.codeFor(EMAIL));
        type(reset, R.id.find_edit_password, "secret2");
        type(reset, R.id.find_edit_confirm, "secret3");
        // The password check runs before any request, so the toast can be read at once and the
        // server has received no users.resetpwd.
        reset.findViewById(R.id.find_btn_complete).performClick();
        assertEquals("两次输入的密码不相同!", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.server.received("users.resetpwd").isEmpty());

        type(reset, R.id.find_edit_confirm, "secret2");
        reset.findViewById(R.id.find_btn_complete).performClick();
        waitForToast("重置成功!");
        assertTrue(reset.isFinishing());
        // The new password then logs in, which proves the server applied the reset.
        Phone.waitFor(logIn("secret2")::isFinishing);
    }
}
